package app.bridarix.com.e4e.login;

import android.content.Context;
import android.os.AsyncTask;

/**
 * A background request whose result goes back to the screen that started it; subclasses do the request in
 * doInBackground and read its result in onPostExecute, calling these first.
 */
public class BaseTask extends AsyncTask<Void, Void, Object> {
    /**
     * The context of the screen that started the task, held for the task's whole life.
     */
    protected final Context context;

    public BaseTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Void... params) {
        // Does nothing here, so a subclass that doesn't override it gets null in onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
    }
}
