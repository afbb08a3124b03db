/*
 * Binds the activity_barcode_scan layout: a barcode scanner view, six buttons, three LinearLayout
 * containers, two plain spacer views, a TextView and an embedded toolbar, all under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind. bind runs fourteen id
 * lookups in a fixed order and stops at the first one that fails. Only when every lookup succeeds
 * does it call the private constructor, so each public field of an instance is non-null. The
 * toolbar is stored as a ToolbarBinding built from its view, not as the view itself.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityBarcodeScanBinding implements ViewBinding {
  /**
   * This field is typed as RelativeLayout, the type that getRoot returns and that bind casts the
   * inflated root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the scanner widget from the journeyapps barcode scanner library. It is bound like any
   * other child and must be present, or bind fails.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final Button buttonBulk;

  @NonNull
  public final Button buttonExtension2;

  @NonNull
  public final Button buttonExtension5;

  @NonNull
  public final Button buttonLight;

  @NonNull
  public final Button buttonManual;

  @NonNull
  public final Button buttonNormal;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout buttonsLayoutRight;

  @NonNull
  public final LinearLayout buttonsLayoutRight2;

  /**
   * Both spacer fields are held only as plain View, so nothing beyond the View API is available on
   * them without a cast.
   */
  @NonNull
  public final View centerHorizont;

  @NonNull
  public final View centerHorizont2;

  @NonNull
  public final ToolbarBinding tbBarcodeScanner;

  @NonNull
  public final TextView textView;

  /**
   * The constructor takes every view already resolved by bind. Because it is private, the static
   * methods are the only way to obtain an instance.
   */
  private ActivityBarcodeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Button buttonBulk,
      @NonNull Button buttonExtension2, @NonNull Button buttonExtension5,
      @NonNull Button buttonLight, @NonNull Button buttonManual, @NonNull Button buttonNormal,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout buttonsLayoutRight,
      @NonNull LinearLayout buttonsLayoutRight2, @NonNull View centerHorizont,
      @NonNull View centerHorizont2, @NonNull ToolbarBinding tbBarcodeScanner,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.buttonBulk = buttonBulk;
    this.buttonExtension2 = buttonExtension2;
    this.buttonExtension5 = buttonExtension5;
    this.buttonLight = buttonLight;
    this.buttonManual = buttonManual;
    this.buttonNormal = buttonNormal;
    this.buttonsLayout = buttonsLayout;
    this.buttonsLayoutRight = buttonsLayoutRight;
    this.buttonsLayoutRight2 = buttonsLayoutRight2;
    this.centerHorizont = centerHorizont;
    this.centerHorizont2 = centerHorizont2;
    this.tbBarcodeScanner = tbBarcodeScanner;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps layout parameters from parent while leaving
    // attachment to the explicit addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.barcode_scanner;
      // The generic lookup is cast by this assignment, so a view with this id of another type
      // throws a ClassCastException instead of taking the missing-view path.
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.buttonBulk;
      Button buttonBulk = ViewBindings.findChildViewById(rootView, id);
      if (buttonBulk == null) {
        break missingId;
      }

      id = R.id.buttonExtension2;
      Button buttonExtension2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonExtension2 == null) {
        break missingId;
      }

      id = R.id.buttonExtension5;
      Button buttonExtension5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonExtension5 == null) {
        break missingId;
      }

      id = R.id.buttonLight;
      Button buttonLight = ViewBindings.findChildViewById(rootView, id);
      if (buttonLight == null) {
        break missingId;
      }

      id = R.id.buttonManual;
      Button buttonManual = ViewBindings.findChildViewById(rootView, id);
      if (buttonManual == null) {
        break missingId;
      }

      id = R.id.buttonNormal;
      Button buttonNormal = ViewBindings.findChildViewById(rootView, id);
      if (buttonNormal == null) {
        break missingId;
      }

      // The containers are looked up after all six buttons, so an error naming one of them means
      // every button above was found.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayoutRight;
      LinearLayout buttonsLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutRight == null) {
        break missingId;
      }

      id = R.id.buttonsLayoutRight2;
      LinearLayout buttonsLayoutRight2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutRight2 == null) {
        break missingId;
      }

      id = R.id.centerHorizont;
      View centerHorizont = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizont == null) {
        break missingId;
      }

      id = R.id.centerHorizont2;
      View centerHorizont2 = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizont2 == null) {
        break missingId;
      }

      id = R.id.tb_barcode_scanner;
      // The toolbar is found as a plain View and passed to ToolbarBinding.bind on the next line.
      // The field keeps that binding.
      View tbBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (tbBarcodeScanner == null) {
        break missingId;
      }
      ToolbarBinding binding_tbBarcodeScanner = ToolbarBinding.bind(tbBarcodeScanner);

      // This is the fourteenth and last lookup; reaching the constructor below means all of them
      // succeeded.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout; a different root type fails
      // with a ClassCastException.
      return new ActivityBarcodeScanBinding((RelativeLayout) rootView, barcodeScanner, buttonBulk,
          buttonExtension2, buttonExtension5, buttonLight, buttonManual, buttonNormal, buttonsLayout,
          buttonsLayoutRight, buttonsLayoutRight2, centerHorizont, centerHorizont2,
          binding_tbBarcodeScanner, textView);
    }
    // id holds the last value assigned before the break. If only buttonLight were missing, the
    // message would carry a name ending in id/buttonLight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
