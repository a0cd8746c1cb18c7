/*
 * A plain ViewPager subclass that adds no behavior and can be inflated from XML through its
 * two-argument constructor.
 */
package all.messenger.video.util

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
