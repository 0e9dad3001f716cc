/*
 * Turns colour strings from news-feed data into colour ints with Color.parseColor, falling back to
 * a resource colour whenever parsing throws.
 */
package dk.sg.cp.helpers

import android.graphics.Color
import androidx.core.content.ContextCompat
import dk.sg.cp.App
import dk.sg.cp.R

object ColorsUtil {

    fun getBackgroundColorNewsFeed(newBColor:String):Int{
        //color in integer format
        return try {
            Color.parseColor(newBColor)
        }catch (e:Exception){
            // Netto (the language-picker brand) falls back to text_primary; other brands fall back
            // to bg_quaternary.
            if(BrandingUtil.isShowLangPicker){
                ContextCompat.getColor(App.self, R.color.text_primary)
            }
            else
            {
                ContextCompat.getColor(App.self, R.color.bg_quaternary)
            }
        }
    }

    fun getTextColorNewsFeed(newBColor:String):Int{
        //color in integer format
        return try {
            Color.parseColor(newBColor)
        }catch (e:Exception){
             // Text falls back to white for every brand.
             ContextCompat.getColor(App.self, R.color.white)
        }
    }
}
