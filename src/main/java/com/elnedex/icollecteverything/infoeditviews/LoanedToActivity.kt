/*
 * Lets the user set who an item is loaned to, either by typing a name or by picking one from the
 * device contacts. The field's stored value is shown in the text box. If contacts permission is
 * already granted, the sorted contact names are loaded into listItems before the list is built;
 * otherwise the permission answer loads them and refreshes the list. Back, picking a contact and
 * the returned button each call onFinished to set the result before the activity closes, while
 * opening settings closes it without doing so.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.workingItem

class LoanedToActivity : BaseActivity() {
    /**
     * Describes the field being edited. onCreate replaces it with the one passed in the launching
     * intent, and the same object is echoed back in the result.
     */
    var fieldItem = FieldItem()
    /**
     * Contact names backing the list. The adapter holds this same list object, so names appended
     * later appear once it is told the data changed.
     */
    private var listItems: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loaned_to)

        // The launching intent must carry a FieldItem under "fieldItem". Its columnName selects
        // the stored value shown in the text box.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_loaned_to, fieldItem.fieldName)

        findViewById<EditText>(R.id.et_loaned_to_name).setText(workingItem[fieldItem.columnName].asString())

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
            // 1001 is the request code that onRequestPermissionsResult matches on.
            // enableContactsView keeps its layout visibility until the answer arrives.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 1001)
        }
        else {
            findViewById<LinearLayout>(R.id.enableContactsView).visibility = View.GONE
            getContacts()
        }

        val recyclerView : RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Tapping a contact returns that name at once and closes the screen, ignoring whatever is
        // typed in the text box.
        recyclerView.adapter = LoanedToAdapter(listItems, object :
            LoanedToTouchListener {
            override fun itemSelected(name: String) {
                onFinished(name)
                finish()
            }
        })
        recyclerView.addDivider()

        findViewById<Button>(R.id.btn_loaned_to_returned).setOnClickListener {
            returnSelected()
        }

        findViewById<Button>(R.id.btn_loaned_to_settings).setOnClickListener {
            openSettings()
        }
    }

    override fun onBackPressed() {
        // The typed name becomes the result. It must be set before super.onBackPressed, which
        // finishes the activity.
        val value = findViewById<EditText>(R.id.et_loaned_to_name).text.toString()
        onFinished(value)
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1001 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    findViewById<LinearLayout>(R.id.enableContactsView).visibility = View.GONE
                    getContacts()
                    // Names are appended to the list the adapter already holds, so the adapter
                    // only needs telling that its data changed.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
                } else {
                    // With permission refused the prompt stays shown, and its settings button lets
                    // the user grant access by hand.
                    findViewById<LinearLayout>(R.id.enableContactsView).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Appends every contact's display name, keeping duplicates, then sorts the whole list in
     * natural String order. Uppercase therefore sorts before lowercase, so "Zoe" comes before
     * "adam".
     */
    private fun getContacts(){
        val cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        while(cursor!!.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            listItems.add(name)
            Log.d("name>>", name)
        }
        cursor.close()
        listItems.sort()
    }

    private fun openSettings() {
        // opens the app specific settings page
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package: URI selects this app's own details page rather than the general settings
        // list.
        intent.data = Uri.parse("package:" + applicationContext.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
        // Finishes without calling onFinished, so this path sets no value.
        finish()
    }

    private fun returnSelected() {
        // Sends an empty string as the field's value in place of any name.
        onFinished("")
        finish()
    }

    /**
     * Only sets the result; the caller must then finish the activity, through finish() or
     * super.onBackPressed(), for it to be delivered. The text goes under "data" and the same
     * FieldItem under "fieldItem".
     */
    fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
    }
}
