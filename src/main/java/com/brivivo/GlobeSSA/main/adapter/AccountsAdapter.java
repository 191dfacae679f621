package com.brivivo.GlobeSSA.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.models.User;

import java.util.List;

/**
 * Rows of the drawer's account list: the other stored numbers, each with its nickname. A tapped
 * row's User is read back through getItem.
 */
public class AccountsAdapter extends ArrayAdapter<User> {

    public AccountsAdapter(Context context, List<User> users) {
        // Resource id 0 because getView inflates its own row layout.
        super(context, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_drawer_account, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        User user = getItem(position);
        holder.tvName.setText(user.getNickName());
        holder.tvNumber.setText(user.getMobileNumber());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvNumber;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_drawer_accnt_name);
            tvNumber = (TextView) view.findViewById(R.id.tv_drawer_accnt_num);
        }
    }
}
