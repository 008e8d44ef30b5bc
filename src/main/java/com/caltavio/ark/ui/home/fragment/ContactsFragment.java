package com.caltavio.ark.ui.home.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.CRBBUser;
import com.caltavio.ark.bean.vo.MyContacts;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.ContactsActivity;
import com.caltavio.ark.ui.home.adapter.ContactsAdapter;
import com.caltavio.ark.util.OnUpdateFragmentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 手机通讯录: reads the phone book, then looks the numbers up on the server a page at a time
 * (/api/user/addresslist answers one entry per number, in the order sent) and shows the looked-up
 * contacts with follow / invite actions. Scrolling to the end looks up the next page.
 */
public class ContactsFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.lv_contacts)
    ListView lvContacts;
    @BindView(R.id.tv_contacts_none)
    TextView tvContactsNone;

    private ContactsActivity activity;
    private OnUpdateFragmentListener listener;
    private ArrayList<MyContacts> mContactsList = new ArrayList<>();
    private ContactsAdapter adapter;
    /** Contacts looked up so far; the adapter shows this many rows. */
    private int size = 0;
    private boolean loading = false;

    public ContactsFragment() {
    }

    public ContactsFragment(ContactsActivity activity, OnUpdateFragmentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ContactsActivity) {
            activity = (ContactsActivity) context;
        }
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        mContactsList = new ArrayList<>();
        size = 0;
        adapter = new ContactsAdapter(activity, mContactsList, size);
        lvContacts.setAdapter(adapter);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is looked up when scrolling stops at the last row.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        readContacts();
        return view;
    }

    /**
     * The phone book is read off the main thread; numbers are reduced to digits (without a leading
     * 86 country code) and each number is listed once.
     */
    private void readContacts() {
        activity.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MyContacts> list = new ArrayList<>();
                boolean denied = false;
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    Set<String> phones = new HashSet<>();
                    while (cursor != null && cursor.moveToNext()) {
                        String phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                        if (phone.startsWith("86") && phone.length() == 13) {
                            phone = phone.substring(2);
                        }
                        if (phone.isEmpty() || !phones.add(phone)) {
                            continue;
                        }
                        MyContacts contacts = new MyContacts();
                        contacts.setName(cursor.getString(0));
                        contacts.setPhone(phone);
                        list.add(contacts);
                    }
                } catch (SecurityException e) {
                    denied = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                final boolean permissionDenied = denied;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        if (permissionDenied) {
                            if (listener != null) {
                                listener.updateFragment("contactsPermissionFragment");
                            }
                            return;
                        }
                        if (lvContacts == null) {
                            return;
                        }
                        mContactsList.addAll(list);
                        tvContactsNone.setVisibility(mContactsList.isEmpty() ? View.VISIBLE : View.GONE);
                        loadNextPage();
                    }
                });
            }
        }).start();
    }

    private void loadNextPage() {
        if (loading || size >= mContactsList.size()) {
            return;
        }
        loading = true;
        final int start = size;
        final int end = Math.min(start + PAGE_SIZE, mContactsList.size());
        String[] mobiles = new String[end - start];
        for (int i = start; i < end; i++) {
            mobiles[i - start] = mContactsList.get(i).getPhone();
        }
        Map<String, String[]> map = new HashMap<>();
        map.put("mobiles", mobiles);
        if (start == 0) {
            activity.showLoading();
        }
        new UserModel().requestSearchContacts(map, new OnBaseDataListener<CRBBUser>() {
            @Override
            public void success(CRBBUser response) {
                activity.hideLoading();
                for (int i = start; i < end && i - start < response.getData().size(); i++) {
                    mContactsList.get(i).setCrbbUser(response.getData().get(i - start));
                }
                size = end;
                loading = false;
                adapter.setmContactsList(mContactsList, size);
            }

            @Override
            public void fail(String meg) {
                activity.hideLoading();
                loading = false;
                Toast.makeText(activity, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
