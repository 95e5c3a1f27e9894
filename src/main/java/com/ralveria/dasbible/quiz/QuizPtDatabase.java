package com.ralveria.dasbible.quiz;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ef.Holders;
import ef.Holder;

import nc.HolderInitializer;

import qd.QuizDao;
import qd.QuizItem;

@Database(entities = QuizItem.class, version = 1, exportSchema = false)
public abstract class QuizPtDatabase extends RoomDatabase {

   /**
    * Room generates the implementation of this abstract method when it compiles the database
    * class.
    */
   public abstract QuizDao quizPtDao();

    public static final Holder quizPtHolder = Holders.create(new HolderInitializer(20));
}
