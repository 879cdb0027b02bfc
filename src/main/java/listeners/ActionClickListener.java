/*
 * Opens a web search for the owner CueSystemFragment's systemName through an ACTION_WEB_SEARCH
 * intent started from the fragment's activity; any kind takes this path.
 */
package listeners;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import app.ui.CueSystemFragment;

/** Click handlers of the app's views; kind 6 is a system page's search button. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                // Searches the web for the page's system name.
                CueSystemFragment fragment = (CueSystemFragment) owner;
                Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                // SearchManager.QUERY is the extra that a web search handler reads as the query
                // text.
                searchIntent.putExtra(SearchManager.QUERY, fragment.systemName);
                fragment.activity.startActivity(searchIntent);
                break;
        }
    }
}
