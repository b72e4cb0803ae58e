/*
 * Shows the phone's address book as a pinyin-sorted, letter-indexed list and syncs server-defined
 * contacts into the system contacts. onActivityCreated resolves the shared NtsApplication, builds
 * the views, then starts two independent loads. getContact reads phone rows on a worker thread and
 * posts message 0, so the handler sorts them and attaches the adapter on the UI thread.
 * defineContact posts the username to the server and, on errcode 0, stores the returned names and
 * hotcall numbers on the application and hands them to addContact, which deletes and re-adds
 * system contacts on another thread. The refresh button clears both lists and repeats both loads.
 */
package com.jm.jy.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.packagelib.base.MyBaseFragment;
import com.android.packagelib.dialog.CustomProgress;
import com.android.packagelib.http.HttpCallBackListener;
import com.android.packagelib.http.HttpResult;
import com.android.packagelib.http.NtsHttpRequest;
import com.android.packagelib.shareprefrence.SharePreferceTool;
import com.android.packagelib.utils.PinYinUtils;
import com.android.packagelib.utils.StringUtils;
import com.google.gson.Gson;
import com.jm.jy.R;
import com.jm.jy.actvity.CardInfoActivity;
import com.jm.jy.adapter.MyContactAdapter;
import com.jm.jy.application.NtsApplication;
import com.jm.jy.bean.Contact;
import com.jm.jy.bean.ContactInfo;
import com.jm.jy.myview.ClearEditText;
import com.jm.jy.myview.SideBar;
import com.jm.jy.utils.AppConfig;
import com.jm.jy.utils.CharacterParser;
import com.jm.jy.utils.PinyinComparator;
import com.jm.jy.utils.SystemContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */

public class ContactFragment extends MyBaseFragment {
	private LinearLayout titleLayout;// 全部朋友布局
	private NtsApplication ntsApplication;
	private TextView title, tvBaseRight, tvNofriends, title_text;
	private List<Contact> contacts = new ArrayList<Contact>();
	private ListView sortListView;
	private SideBar sideBar;

	private TextView dialog;

	private MyContactAdapter adapter;// adapter
	private ClearEditText mClearEditText;
	int size = 0;
	private int lastFirstVisibleItem = -1;

	/**
	 * Full list read from the phone; filterData uses it as the unfiltered source, and the handler
	 * sorts it in place and builds the adapter on it.
	 */
	private List<ContactInfo> SourceDateList;// 数据源模型
	private CharacterParser characterParser;// 获取首字母
	private PinyinComparator pinyinComparator;// 排序工具

	private CustomProgress customProgress;

	private SystemContactUtils mContactRequest;
	private String strAdd;
	private String strDefine;

	private SharePreferceTool shareTool;
	private Gson gson;

	/**
	 * Request body for defineContact: only the username saved in preferences.
	 */
	private Map GetMapList() {
		Map map = new HashMap();
		map.put("username", NtsApplication.getInstance().getSpUtil()
				.getString("username"));
		return map;
	}

	/**
	 * 自定义联系人添加到通讯录
	 */
	private void addContact() {
		// Runs off the UI thread because both calls write through the contacts provider; an
		// exception in the delete is printed and ends the run, so the add is skipped too.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					// 先删除联系人
					mContactRequest.deleteContactsByEmail();

					// Adds the list that defineContact's callback stored on the application just
					// before starting this thread.
					mContactRequest.addToSystemContact(ntsApplication
							.getDefineContact());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Nothing to filter until the handler has built the adapter, that is while the first read
		// is running or when it found no contacts.
		if (adapter == null)
			return;
		List<ContactInfo> filterDateList = new ArrayList<ContactInfo>();

		// With empty text filterDateList becomes SourceDateList itself, so the sort below reorders
		// the source list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
			tvNofriends.setVisibility(View.GONE);
		} else {
			filterDateList.clear();
			for (ContactInfo sortModel : SourceDateList) {
				String name = sortModel.getName();
				String pinyinHead = PinYinUtils.getPinYinHeadChar(name);
				String phone = sortModel.getPhone().replace(" ", "");
				String sortLetter = sortModel.getSortLetters();

				// A row matches when the filter is a substring of name, space-free phone, sort
				// letter and pinyin initials joined together, or a prefix of that string's
				// spelling; for example phone "138 0000" becomes "1380000", so typing 1380
				// matches. The substring test is case-sensitive.
				String strSearch = name + phone + sortLetter + pinyinHead;
				if (strSearch.indexOf(filterStr) != -1
						|| characterParser.getSpelling(strSearch).startsWith(
								filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		// The label follows the filtered size, so it can show during a search even when contacts
		// exist.
		if (filterDateList.size() == 0) {

			tvNofriends.setVisibility(View.VISIBLE);
		} else {
			tvNofriends.setVisibility(View.GONE);
		}
	}

	private void getContact() {
		// The dialog cannot be cancelled and stays up until the handler dismisses it after message
		// 0.
		customProgress = new CustomProgress(activity, "联系人正在刷新中");
		customProgress.show();
		customProgress.setCancelable(false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// SourceDateList is written here on the worker thread and only read once message 0
				// reaches the handler on the main thread.
				SourceDateList = readContact();
				handler.sendEmptyMessage(0);
			}
		}).start();

	}

	/**
	 * Keys that start with A-Z keep that letter. A Chinese first character is replaced by the
	 * upper-cased first letter of its pinyin, and any other or an empty key gives "#".
	 */
	private String getSortKey(String sortKeyString) {
		// A key that is already A-Z is kept; otherwise, if the pinyin of the first character is,
		// say, "li", the result is "L", and pinyin that is not all lowercase letters gives "#".
		String key = TextUtils.isEmpty(sortKeyString) ? "#" : sortKeyString.substring(0, 1).toUpperCase();
		if (!key.matches("[A-Z]")) {
			String pinyin = PinYinUtils.getPinYin(key);
			if (pinyin.matches("[a-z]+")) {
				key = pinyin.substring(0, 1).toUpperCase();
			} else {
				key = "#";
			}
		}
		return key;
	}

	// 联系人读取完成后排序并填充列表
	Handler handler = new Handler() {
		// Runs on the main thread, so view changes and the adapter swap happen here; a null or
		// empty result only dismisses the dialog and shows the no-friends label, leaving any
		// earlier adapter in place.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (SourceDateList == null || SourceDateList.size() == 0) {

					customProgress.dismiss();
					tvNofriends.setVisibility(View.VISIBLE);
					break;
				}
				tvNofriends.setVisibility(View.GONE);
				customProgress.dismiss();
				// The sort happens here rather than on the worker thread, and the new adapter is
				// built on this same list object.
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new MyContactAdapter(activity, SourceDateList);
				sortListView.setAdapter(adapter);
				break;
			default:
				break;
			}

		}
	};

	private void initViews() {
		titleLayout = getView().findViewById(R.id.title_layout);
		title = getView().findViewById(R.id.title_layout_catalog);
		tvBaseRight = getView().findViewById(R.id.update_contacts);
		tvNofriends = getView().findViewById(
				R.id.title_layout_no_friends);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = getView().findViewById(R.id.sidrbar);
		dialog = getView().findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter is null before the first load, so touches are ignored then; -1 means
				// no row has that letter.
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView = getView().findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,
						CardInfoActivity.class);
				// The row comes from the adapter, which holds the filtered list while a search is
				// active, so the position matches what is on screen.
				ContactInfo contact = (ContactInfo) adapter.getItem(position);
				Bundle mBundle = new Bundle();
				mBundle.putString("phone_number", contact.getPhone());
				mBundle.putString("phone_name", contact.getName());
				intent.putExtras(mBundle);
				startActivity(intent);

			}
		});

		mClearEditText = getView().findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 这个时候不需要挤压效果 就把他隐藏掉
				titleLayout.setVisibility(View.GONE);
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tvBaseRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateContacts();
			}
		});

	}

	/**
	 * 读取手机联系人，
	 */
	private List<ContactInfo> readContact() {
		// Returns null when the query gives no cursor, and an empty list when there are no rows or
		// no row has a phone. Each row is one phone number, so a person with two numbers yields
		// two entries. The cursor goes to the activity to manage.
		List<ContactInfo> list = null;
		List<ContactInfo> contactList = new ArrayList<ContactInfo>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				"sort_key",
				ContactsContract.CommonDataKinds.Phone.NUMBER, };

		// Rows come back ordered by the provider's sort_key column; the handler still re-sorts
		// them with PinyinComparator.
		Cursor cursor = this.activity.getContentResolver().query(uri, projection, null, null,
				"sort_key");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// Column indexes follow the projection order: 0 name, 1 sort_key, 2 number.
					String name = cursor.getString(0);

					String phone = StringUtils.replace(cursor.getString(2));

					String sortKeyString = cursor.getString(1);
					String sortLetters = getSortKey(sortKeyString);

					ContactInfo sortModel = new ContactInfo();
					sortModel.setName(name);
					sortModel.setPhone(phone);
					sortModel.setSortLetters(sortLetters);
					if (!TextUtils.isEmpty(phone)) {
						contactList.add(sortModel);
					}
				} while (cursor.moveToNext());
			}
			activity.startManagingCursor(cursor);
			list = contactList;
		}
		return list;

	}

	private void updateContacts() {
		// Both lists are emptied in place, so anything else holding the application's contacts
		// list sees it cleared too.
		if (SourceDateList != null && SourceDateList.size() > 0)
			SourceDateList.clear();

		if (ntsApplication.getContacts() != null
				&& ntsApplication.getContacts().size() > 0)
			ntsApplication.getContacts().clear();

		// The two reloads start together and finish independently of each other.
		getContact();
		defineContact();
	}

	public void defineContact() {

		// Only errcode 0 is handled; any cast or missing-field failure inside is caught and
		// printed, leaving the previously stored defineContact list unchanged.
		NtsHttpRequest.getInstance().post(AppConfig.getInstance().getDEFINECONTACT(), GetMapList(),
				new HttpCallBackListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onBack(HttpResult result) {

						try {

							if (result.errcode == 0) {

								ArrayList<HashMap> baseData = (ArrayList<HashMap>) result.data;
								List<ContactInfo> defineContactList = new ArrayList<ContactInfo>();
								for (HashMap<String, Object> map : baseData) {

									String name = String
											.valueOf(map.get("name"));
									// The hotcall field is read as a fastjson JSONArray of
									// numbers, so one server entry becomes a single ContactInfo
									// with a phone list, unlike readContact, which makes one entry
									// per number.
									JSONArray array = (JSONArray) map
											.get("hotcall");
									List<String> listPhone = new ArrayList<String>();

									for (int i = 0; i < array.size(); i++) {
										listPhone.add(array.getString(i));
									}

									ContactInfo cInfo = new ContactInfo();
									cInfo.setName(name);
									cInfo.setListPhone(listPhone);
									defineContactList.add(cInfo);
								}

								// Stored before addContact starts, because that thread reads the
								// list back through ntsApplication.
								NtsApplication.getInstance().setDefineContact(defineContactList);

								addContact();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, HashMap.class);

	}

	/**
	 * 根据A-Z的ASCII值的位置
	 * 
	 * @param section
	 * @return
	 */
	public int getPositionForSection(int section) {

		// Linear scan of the unfiltered source list that returns the first index whose upper-cased
		// sort letter equals the given char code; for example section 'B' (66) gives the first B
		// contact, and no match gives -1.
		for (int i = 0; i < SourceDateList.size(); i++) {// 遍历SourceDateList联系人
			String sortStr = SourceDateList.get(i).getSortLetters(); // 第i个联系人的首字母
			char firstChar = sortStr.toUpperCase().charAt(0);// 大写首字母
			if (firstChar == section) { // 如果第i个联系人的首字母与所选字母相同
				return i; // 返回（ListView）输入哪一项
			}
		}
		return -1;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		try {
			// Returns the char code of the row's first sort letter, for example 90 for "Z"; an
			// index or null error is caught and printed, and the method then returns 0.
			if (SourceDateList.size() > 0 && SourceDateList != null) {
				return SourceDateList.get(position).getSortLetters().charAt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after the view exists, which initViews needs because every lookup goes through
		// getView().
		super.onActivityCreated(savedInstanceState);
		ntsApplication = NtsApplication.getInstance();
		shareTool = SharePreferceTool.getInstance(activity);
		mContactRequest = new SystemContactUtils(activity);
		gson = new Gson();
		initViews();
		getContact();
		defineContact();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Reuses rootView when the base fragment already produced a view; otherwise it inflates
		// fragment_contact.
		return view != null ? rootView : inflater.inflate(
				R.layout.fragment_contact, container, false);
	}

	public void refresh() {
		// Needs the adapter that the handler builds, which stays null until the first contact read
		// finishes with at least one row.
		adapter.notifyDataSetChanged();
	}

}
