package nc;

import android.content.Context;

import androidx.room.Room;

import com.ralveria.dasbible.quiz.QuizDatabase;
import com.ralveria.dasbible.quiz.QuizEsDatabase;
import com.ralveria.dasbible.quiz.QuizPtDatabase;

import database.AppHolder;
import kotlin.jvm.functions.Function0;

/**
 * Builds the lazily held quiz databases of the older quiz screens, chosen by id: 13 the English
 * quiz.db, 14 the Spanish quiz_es.db, 20 the Portuguese quiz_pt.db, each first copied from its
 * asset.
 */
public final class HolderInitializer implements Function0<Object> {
    private final int id;

    public HolderInitializer(int id) {
        this.id = id;
    }

    @Override
    public Object invoke() {
        Context context = AppHolder.INSTANCE.getContext();
        switch (id) {
            case 13:
                return Room.databaseBuilder(context, QuizDatabase.class, "quiz.db")
                        .createFromAsset("quiz.txt").build();
            case 14:
                return Room.databaseBuilder(context, QuizEsDatabase.class, "quiz_es.db")
                        .createFromAsset("quiz_es.txt").build();
            case 20:
                return Room.databaseBuilder(context, QuizPtDatabase.class, "quiz_pt.db")
                        .createFromAsset("quiz_pt.txt").build();
            default:
                throw new IllegalArgumentException("unknown holder " + id);
        }
    }
}
