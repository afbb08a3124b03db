/*
 * Room database holding CollectionRow entities, exposed through a lazily built singleton.
 * destroyInstance closes the database and clears the singleton, so the next getInstance builds a
 * fresh one from the current Config.displayName. Schema version changes drop data through
 * destructive migration.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [(CollectionRow::class)], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract fun itemDao(): ItemDao

    companion object {

        private var INSTANCE: AppDataBase? = null

        fun getInstance(context: Context): AppDataBase {
            if (INSTANCE == null) {
                // Slashes become dashes in the file name, so a display name of "Movies/TV" gives
                // "Movies-TV_db".
                INSTANCE = Room.databaseBuilder(context, AppDataBase::class.java, "${Config.displayName}_db".replace("/", "-"))
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return INSTANCE!!
        }

        fun destroyInstance() {
            if (INSTANCE?.isOpen == true) INSTANCE?.close()
            INSTANCE = null
        }
    }
}
