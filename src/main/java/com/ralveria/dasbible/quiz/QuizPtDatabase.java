/*
 * Declares another Room database of QuizItem rows, reached through getInstance, which unwraps a
 * lazy holder.
 */
package com.ralveria.dasbible.quiz;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import kotlin.LazyKt;
import kotlin.Lazy;

import nc.HolderInitializer;


@Database(entities = QuizItem.class, version = 1, exportSchema = false)
public abstract class QuizPtDatabase extends RoomDatabase {

   public abstract QuizDao quizPtDao();

    public static final Lazy quizPtHolder = LazyKt.lazy(new HolderInitializer(20));

    public static QuizPtDatabase getInstance() {
        // If the holder yields a value of any other type, this cast throws ClassCastException.
        return (QuizPtDatabase) quizPtHolder.getValue();
    }
}
