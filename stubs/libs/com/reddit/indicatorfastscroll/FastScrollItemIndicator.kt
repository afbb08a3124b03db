// Stand-in for reddit's indicator-fast-scroll FastScrollItemIndicator (the library is not served by the registry).
package com.reddit.indicatorfastscroll

import androidx.annotation.DrawableRes

/** What a FastScrollerView shows for a run of list items: a letter or word, or an icon. */
sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
    data class Icon(@DrawableRes val iconRes: Int) : FastScrollItemIndicator()
}
