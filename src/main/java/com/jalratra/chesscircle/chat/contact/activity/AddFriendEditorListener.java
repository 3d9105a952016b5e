/*
 * Handles the search key on the add-friend input: it reads the typed name from the activity's
 * search field, rejects an empty name or the user's own account with a short toast, and otherwise
 * opens SearchUserActivity with the name as the "search_key" extra.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;

class AddFriendEditorListener	implements TextView.OnEditorActionListener	{
	final AddFriendActivity	addFriendActivity;
	
	AddFriendEditorListener(AddFriendActivity addFriendActivity)	{this.addFriendActivity = addFriendActivity;	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)	{
		// Fires for the IME search action or for any key event carrying Enter; event is null when
		// the action did not come from a key, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))	{
			String name = addFriendActivity.searchEdit.getText().toString();
			if (TextUtils.isEmpty(name))	{
				Toast.makeText(addFriendActivity.getApplicationContext(), R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
			}
			// 检查输入的是否是自己
			else if(name.equals(ChatCache.getAccount())) {
				Toast.makeText(addFriendActivity.getApplicationContext(), R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
			}
			else	{addFriendActivity.startActivity(new Intent(addFriendActivity, SearchUserActivity.class).putExtra("search_key", name));		}
			// True in all three outcomes, the toasts included, so the action is consumed.
			return true;
		}
		// Other actions return false so the editor's default handling still runs.
		return false;
	}
}
