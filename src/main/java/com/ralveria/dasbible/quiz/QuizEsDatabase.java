/*
 * Declares a second Room database over the same QuizItem entity, with its own lazily built shared
 * instance.
 */
package com.ralveria.dasbible.quiz;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import kotlin.LazyKt;
import kotlin.Lazy;

import nc.HolderInitializer;


@Database(entities = QuizItem.class, version = 1, exportSchema = false)
public abstract class QuizEsDatabase extends RoomDatabase {

    /**
     * Room generates the body of this abstract accessor.
     */
    public abstract QuizDao quizEsDao();

    public static final Lazy quizEsHolder = LazyKt.lazy(new HolderInitializer(14));

    public static QuizEsDatabase getInstance() {
        return (QuizEsDatabase) quizEsHolder.getValue();
    }
}
