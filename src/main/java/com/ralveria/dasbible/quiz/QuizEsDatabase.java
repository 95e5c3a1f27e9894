package com.ralveria.dasbible.quiz;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ef.Holders;
import ef.Holder;

import nc.HolderInitializer;

import qd.QuizDao;
import qd.QuizItem;

/**
 * Shares QuizItem with QuizDatabase, so any QuizItem schema change needs a version bump here too.
 */
@Database(entities = QuizItem.class, version = 1, exportSchema = false)
public abstract class QuizEsDatabase extends RoomDatabase {

    public abstract QuizDao quizEsDao();

    public static final Holder quizEsHolder = Holders.create(new HolderInitializer(14));
}
