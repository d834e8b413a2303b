package com.bribevex.bribevex

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun startsAndShowsGrid() {
        ShadowChoreographer.setPaused(true)
        val t0 = System.currentTimeMillis()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        println("took " + (System.currentTimeMillis() - t0))
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        println("items=" + grid.adapter?.itemCount + " children=" + grid.childCount)
        for (i in 0 until grid.childCount) println(grid.getChildAt(i).findViewById<TextView>(R.id.title).text)
        assertTrue(grid.adapter!!.itemCount > 0)
    }
}
