/*
 * Declares a Room database of QuizItem rows, with one shared instance held lazily.
 */
package com.ralveria.dasbible.quiz;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import kotlin.LazyKt;
import kotlin.Lazy;

import nc.HolderInitializer;


@Database(entities = QuizItem.class, version = 1, exportSchema = false)
public abstract class QuizDatabase extends RoomDatabase {

   public abstract QuizDao quizDao();

    public static final Lazy quizHolder = LazyKt.lazy(new HolderInitializer(13));

    public static QuizDatabase getInstance() {
        // The first call runs the holder's initializer, and later calls return that same stored
        // value, cast to this type.
        return (QuizDatabase) quizHolder.getValue();
    }
}
