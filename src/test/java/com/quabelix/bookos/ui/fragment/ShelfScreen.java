package com.quabelix.bookos.ui.fragment;

import android.os.Environment;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** The bookshelf tab of MainActivity, as the shelf tests drive it (not a test itself). */
public final class ShelfScreen {
    public final MainActivity activity;
    public final BookshelfFragment shelf;

    private ShelfScreen(MainActivity activity) {
        this.activity = activity;
        BookshelfFragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookshelfFragment) found = (BookshelfFragment) fragment;
        }
        shelf = found;
    }

    /** Starts MainActivity, which the app opens after its start screens, with storage mounted. */
    public static ShelfScreen open() throws Exception {
        TestServer.get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new ShelfScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * A server account (a boy reader, like the app's default) that has filled in its profile and signed in
     * today, stored in the app as the login page's loginStatue leaves it.
     */
    public static State.User signedIn(String uname) throws Exception {
        State state = TestServer.get().state();
        State.User user = state.register(uname, "secret1", uname);
        user.iscompletion = 1;
        user.sex = "1";
        user.signins.add(state.today());
        LoginBean bean = new LoginBean();
        bean.setUname(uname);
        bean.setName(uname);
        bean.setPass("secret1");
        bean.setUid("" + user.uid);
        bean.setVip(user.vip);
        bean.setSex(user.sex);
        UserSharedPreferences.getInstance().saveInfo(bean);
        return user;
    }

    /** The book names the grid shows, without the trailing "add books" tile. */
    public List<String> shownNames() {
        RecyclerView grid = shelf.getView().findViewById(R.id.bookshelfFragment_rV);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount() - 1; i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            names.add(((android.widget.TextView) item.findViewById(R.id.book_name)).getText().toString());
        }
        return names;
    }

    /** The grid item of the book with this name. */
    public View item(String name) {
        RecyclerView grid = shelf.getView().findViewById(R.id.bookshelfFragment_rV);
        return grid.findViewHolderForAdapterPosition(shownNames().indexOf(name)).itemView;
    }

    /** The names of the books stored in the shelf database. */
    public static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (BookEntity book : DataBaseManager.getInstance().queryBookInfoList()) names.add(book.getArticleName());
        return names;
    }
}
