/*
 * Reads and writes typed values in one private SharedPreferences file named by R.string.app_prefs,
 * through a single shared instance. Each Int-key overload turns a string resource id into the key
 * and hands off to the String version. context must be assigned before any call, because every
 * method reaches the file through it.
 */
package com.bribevex.bribevex

import android.content.Context

class UserDefaults {
    companion object {
        val standard: UserDefaults = UserDefaults()
    }

    lateinit var context: Context

    fun set(value: Any?, key: Int) {
        set(value, context.getString(key))
    }

    /**
     * The key is removed and committed before the new value is put, so a value of a type not
     * matched below leaves the key absent. A null value clears it too, since putString with null
     * acts as a removal.
     */
    fun set(value: Any?, key: String) {
        val edit = context.getSharedPreferences(
            context.getString(R.string.app_prefs),
            Context.MODE_PRIVATE
        ).edit()
        edit.remove(key)
        edit.commit()
        when(value) {
            is String -> {
                edit.putString(key, value)
            }
            is Int -> {
                edit.putInt(key, value)
            }
            is Boolean -> {
                edit.putBoolean(key, value)
            }
            is MutableSet<*> -> {
                edit.putStringSet(key, value as MutableSet<String>)
            }
            null -> {
                edit.putString(key, value)
            }
        }
        edit.apply()
    }
    fun string(forKey: Int) : String? {
        return string(context.getString(forKey))
    }

    fun string(forKey: String) : String? {
        return context.getSharedPreferences(
            context.getString(R.string.app_prefs),
            Context.MODE_PRIVATE
        ).getString(forKey, null)
    }
    fun integer(forKey: Int) : Int {
        return integer(context.getString(forKey))
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    fun integer(forKey: String) : Int {
        return context.getSharedPreferences(
            context.getString(R.string.app_prefs),
            Context.MODE_PRIVATE
        ).getInt(forKey, 0)
    }
    fun bool(forKey: Int) : Boolean {
        return bool(context.getString(forKey))
    }

    /**
     * A missing key reads as false.
     */
    fun bool(forKey: String) : Boolean {
        return context.getSharedPreferences(
            context.getString(R.string.app_prefs),
            Context.MODE_PRIVATE
        ).getBoolean(forKey, false)

    }
    fun stringArray(forKey: Int) : Set<String>? {
        return stringArray(context.getString(forKey))
    }

    /**
     * Null when the key holds no set.
     */
    fun stringArray(forKey: String) : Set<String>? {
        return context.getSharedPreferences(
            context.getString(R.string.app_prefs),
            Context.MODE_PRIVATE
        ).getStringSet(forKey, null)
    }
}
