/*
 * Answers a BaseAdapter's count, items and ids from the list it is given, so a subclass only has
 * to build rows in getView.
 */
package cc.zendelor.bang.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over data; subclasses build the rows in getView.
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {
	public Context context;
	/**
	 * Held as given, not copied, so later changes to the caller's list are what the adapter
	 * reports; a null list makes getCount throw.
	 */
	public List<T> data;

	public BaseSimpleAdapter(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row's position, so it changes when rows move.
		return position;
	}
}
