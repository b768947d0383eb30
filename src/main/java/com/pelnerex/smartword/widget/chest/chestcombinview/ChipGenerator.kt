/*
 * Builds 30 Chip records for a caller to draw. Each chip gets a bitmap decoded from one of twelve
 * drawables and a random position inside the given width and the vertical range from offsetT to
 * height.
 */
package com.pelnerex.smartword.widget.chest.chestcombinview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.R
import com.pelnerex.smartword.purejava.util.Utils
import java.util.Random

class ChipGenerator {
    val chipResIds = intArrayOf(
            R.drawable.chip1,R.drawable.chip2,R.drawable.chip3,R.drawable.chip4,
            R.drawable.chip5,R.drawable.chip6,R.drawable.chip7,R.drawable.chip8,
            R.drawable.chip9,R.drawable.chip10,R.drawable.chip11,R.drawable.chip12,
            )
    fun generateChip(width:Int, height:Int, offsetT:Int): MutableSet<Chip> {
        val set = mutableSetOf<Chip>()
        // Because of the fixed seed, every call yields the same sequence of chip shapes, while the
        // time-seeded generator varies the positions.
        val rr = Random(10000)
        val r = Random(System.currentTimeMillis())
        for (i in 1..30) {
            val chip = Chip()
            set.add(chip)
            val b = GSApplication.getContext()
            // Without an application context the chip is still added, with its bitmap unset and x
            // and y at 0.
            if (b != null) {
                chip.chipBitmpa = BitmapFactory.decodeResource(b.resources, chipResIds[rr.nextInt(12)])
                // width must be positive, or nextInt throws; x falls in 0 until width.
                chip.x = r.nextInt(width).toFloat()
                chip.y = Utils.randomInt(r, offsetT, height).toFloat()
            }
        }
        return set
    }

    class Chip {
        lateinit var chipBitmpa: Bitmap // 形状
        var x = 0f
        var y = 0f

    }
}
