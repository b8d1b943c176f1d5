/*
 * Shows a cancelable list of strings with an optional message and reports the zero-based index of
 * the tapped row. Callers build it with create, which stores the items and the message in the
 * arguments. onCreateDialog reads them back and chooses a listener: the target fragment if it
 * implements OnItemClickListener, otherwise the activity, otherwise none. A tap notifies that
 * listener, if there is one, and then dismisses.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

public class CommonDialogListItems extends DialogFragment
{
	private OnItemClickListener mItemClickListener;

	public CommonDialogListItems()
	{
	}

	public static CommonDialogListItems create(String[] list_items, String message)
	{
		Bundle bundle = new Bundle();
		bundle.putStringArray("dialog_list_items", list_items);
		if(!TextUtils.isEmpty(message))
		{
			// The message is stored only when non-empty, so null and "" both leave the key absent,
			// which hides the message view.
			bundle.putString("dialog_message", message);
		}

		CommonDialogListItems dialog = new CommonDialogListItems();
		dialog.setArguments(bundle);
		dialog.setCancelable(true);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle saveInstanceState)
	{

		// The listener is chosen again each time the dialog is built, from the target fragment and
		// activity present at that moment.
		if (getTargetFragment() instanceof OnItemClickListener)
		{
			mItemClickListener = (OnItemClickListener)getTargetFragment();
		}
		else if (getActivity() instanceof OnItemClickListener)
		{
			mItemClickListener = (OnItemClickListener)getActivity();
		}

		Bundle args = getArguments();

		Dialog dialog = new Dialog(getActivity(), R.style.CommonDialogListItems);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		dialog.setContentView(R.layout.common_dialog_list_items);

		ListView listView = (ListView)dialog.findViewById(R.id.common_dialog_list_items_lv);
		// Each string becomes one row of the platform's one-line layout, in array order, so the
		// click position is the array index.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		String[] list_items = args.getStringArray("dialog_list_items");
		if (list_items.length > 0)
		{
			for (String string : list_items)
			{
				adapter.add(string);
			}
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mItemClickListener != null)
				{
					mItemClickListener.onDialogItemClick(CommonDialogListItems.this, position);
				}

				CommonDialogListItems.this.dismiss();
			}
		});

		TextView messageView = (TextView)dialog.findViewById(R.id.common_dialog_list_items_message);
		String message = args.getString("dialog_message");
		// Without a message, the header view is removed from the layout and the list padding is
		// set to zero.
		if (TextUtils.isEmpty(message))
		{
			messageView.setVisibility(View.GONE);
			listView.setPadding(0, 0, 0, 0);
		}
		else
		{
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}

		return dialog;
	}

	/**
	 * Implemented by the target fragment or the host activity; index is the zero-based position of
	 * the tapped row.
	 */
	public static interface OnItemClickListener
	{
		public void onDialogItemClick(CommonDialogListItems dialog, int index);
	}
}
