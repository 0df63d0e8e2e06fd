/*
 * Builds a filter header above a doctor list, with dropdowns for hospital, section and a
 * second-level screen, or, in consult mode, a department selector in place of the section and
 * screen dropdowns. initLayout reads the fragment arguments and puts an "all" entry at index 0 of
 * each list. It then fetches hospitals and sections over the network and wires each dropdown's
 * adapter and listeners once its data arrives. Selections update the dropdown's label, color and
 * arrow, then go to IDocListSpinnerListener, where index 0 is passed as null to mean no filter.
 * The fragment registers with EventBus in initLayout and unregisters in onDestroy, so a
 * SpinnerShowEvent can open the hospital or department popup.
 */
package com.wellebex.onlinetreatment.a1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.util.ImageUtils;
import com.wellebex.bridge.view.SelectSpinner;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.DoctorVersionRequestManager;
import com.wellebex.netbus.a1.request.HosRequestManager;
import com.wellebex.netbus.a1.request.OnlinetreatRequestManager;
import com.wellebex.netbus.a1.response.hospital.HosListPageRes;
import com.wellebex.netbus.a1.response.hospital.HosListRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineSectRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectListRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectPageRes;
import com.wellebex.onlinetreatment.a1.adapter.OnlinetreatDoctorHosListAdapter;
import com.wellebex.onlinetreatment.a1.adapter.OnlinetreatlistAdapter;
import com.wellebex.onlinetreatment.a1.event.SpinnerShowEvent;
import com.wellebex.onlinetreatment.a1.listener.IDocListSpinnerListener;
import com.wellebex.onlinetreatment.a1.util.OnlineChatUtil;
import com.wellebex.onlinetreatment.a1.util.OnlinetreatToolsMethod;
import com.wellebex.onlinetreatment.a1.view.ConsOfficeSelectView;
import com.wellebex.onlinetreatment.a1.view.OnlinetreatDoctorSelectSpinner;
import com.wellebex.onlinetreatment.a1.view.OnlinetreatDoctorSelectSpinner.OnPopWindowDismissListener;
import com.wellebex.onlinetreatment.a1.view.OnlinetreatDoctorSelectSpinner.OnPopuWindowShowListener;
import com.wellebex.onlinetreatment.a1.view.OnlinetreatDoctorSelectSpinner.OnSpinnerItemSelectedListener;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 选择医生列表头部选择框
 *
 */
public class OnlinetreatDocSpinnerFragment  extends WellebexBaseFragment {
	@InjectView
	protected LinearLayout docListLlHead;
	@InjectView
	protected View commonEmptyView;
	@InjectView
    protected RoundedImageView onlineDoclistHosheadImg;//医生列表页\"全部医院\" 图标
	@InjectView
	protected RelativeLayout hosLlSel;//医生列表页选择医院
	@InjectView
	protected ImageView docSpnHosRight;
	@InjectView
	protected RelativeLayout secLlSel;//// 在线咨询 科室条件筛选paw 在线随访  项目筛选 
	@InjectView
	protected RelativeLayout screenLlSel;
	@InjectView
	protected OnlinetreatDoctorSelectSpinner docSpnhos;//选择医院

	@InjectView
	protected OnlinetreatDoctorSelectSpinner docSpnsect;// 医生列表  筛选paw   在线咨询 科室条件筛选paw /应用祈福祝福语选择
	@InjectView
	protected ImageView docSpnSectRight;// 项目筛选
	@InjectView
	protected OnlinetreatDoctorSelectSpinner docSpnScreen;//医生二级筛选
	@InjectView
	protected ImageView docSpnScreenRight;// 全部医生 / 今日坐诊/随访模板 筛选

	@InjectView
	protected SelectSpinner consOfficeSpinner; //新版会诊申请、紧急会诊申请 选择医院科室控件
	
	/**
	 * Each adapter is rebuilt by its popwindowHandle method; selectedHospital needs hosAdapter, so
	 * it works only after hosPopwindowHandle has run.
	 */
	private OnlinetreatDoctorHosListAdapter hosAdapter;
	private OnlinetreatlistAdapter onlineYunsectlistAdapter;
	private OnlinetreatlistAdapter onlineScreenlistAdapter;
	
	private DisplayImageOptions   hosOptions;
	
	/**
	 * Index 0 is always the "all hospitals" entry with id -1, so a fetched hospital's position is
	 * its index in the response plus one.
	 */
	private List<HosListRes> hosList = new ArrayList<>();//医院列表
	private List<OnlineYunsectListRes> secList = new ArrayList<>();//项目列表
	/**
	 * Holds only two local entries, ids 0 and 2, filled by initScreenList; it stays empty in
	 * consult mode.
	 */
	private List<OnlineYunsectListRes> screenList = new ArrayList<>();//二级筛选列表
	/**
	 * Read from the arguments; OnlineChatUtil.isConsult on this value switches the header between
	 * the consult and normal layouts.
	 */
	private String consType; //在线咨询类型
    protected String reportType; //动态病历类型
    
	/**
	 * Created only by initConsOfficeSpinner, so it stays null outside consult mode.
	 */
	private ConsOfficeSelectView popContentView; //新版会诊申请-科室相关View
	
	
	//点击监听
	private IDocListSpinnerListener spinnerListener;
	/**
	 * 设置监听
	 * @param spinnerListener
	 */
	public void setSpinnerListener(IDocListSpinnerListener spinnerListener) {
		// May stay null; every callback below checks it before use.
		this.spinnerListener = spinnerListener;
	}

	/**
	 * 全部医院的选择
	 */
	private OnSpinnerItemSelectedListener onHosItemClickListener = new OnSpinnerItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// A bad position makes get throw; the exception is printed and swallowed, so neither
			// the header nor the listener changes.
			try {
				HosListRes hos = hosList.get(position);
				if (hos != null) {
					// The header is updated before the listener is told, so the listener sees the
					// new label already shown.
					selectedHospital(position, hos);
					
					// 在线咨询科室选择
					if (spinnerListener != null) {
						spinnerListener.onHospitalSpinner(position, hos);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	
	
	
	
	//二级分类条件选择部分
		/**
		 * 全部项目的选择  中间 按钮2
		 */
		private OnSpinnerItemSelectedListener onSectItemClickListener = new OnSpinnerItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// true asks the listener to reload; the automatic preselection in
				// sectPopwindowHandle passes false instead.
				selectedSection(position, true);
			}
		};
	
		// 二级分类 条件选择部分
		/**
		 * 全部项目的选择  二级分类右侧 按钮3
		 */
		private OnSpinnerItemSelectedListener onScreenItemClickListener = new OnSpinnerItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				try {
					OnlineYunsectListRes screen = screenList.get(position);
					if (screen != null) {
						onlineScreenlistAdapter.setPosition(position);
						onlineScreenlistAdapter.notifyDataSetChanged();

						docSpnScreen.setTextColor(getResources().getColor(R.color.wellebex_app_color_primary));
						if (position < 0 || position >= screenList.size())
							return;
						String name;
						// Index 0 keeps its full label and passes null to mean no filter; other
						// names are cut by subTextString to 10. Example: choosing index 1 passes
						// the entry with id 2 and shows its shortened name.
						if (position == 0) {
							name = screen.getYunSectName();// 0 全部医生 不用过滤
							screen = null;
						} else {
							name = OnlinetreatToolsMethod.subTextString(screen.getYunSectName(), 10);
						}

						docSpnScreenRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down_sel));
						docSpnScreen.setVisibility(View.VISIBLE);
						docSpnScreen.setText(name);

						if (spinnerListener != null) {
							// 在线咨询 科室条件筛选paw 全部医生 今日坐诊/随访模板 筛选
							spinnerListener.onScreenSpinner(screen);
						}
					}
				} catch (Exception ex) {
					Log.e(mParent.getLocalClassName(), ex.toString());
					ex.printStackTrace();
				}

			}
		};
		
		
		
	//下拉事件监听部分
	
	private OnPopuWindowShowListener onHosShowListener = new OnPopuWindowShowListener() {
		@Override
		public void onShow() {
			// A label equal to the default string means nothing is chosen yet, so the plain up
			// arrow is used, otherwise the highlighted one; the dismiss listener mirrors this with
			// down arrows.
			if (docSpnhos.getText().toString().equals(getResources().getString(R.string.wellebex_onlinetreat_condition_hos))) {
				docSpnHosRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_up));
			} else
				docSpnHosRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_up_sel));
		}
	};
	private OnPopWindowDismissListener onHosDisMissListener = new OnPopWindowDismissListener() {

		@Override
		public void onDismiss() {
			if (docSpnhos.getText().toString().equals(getResources().getString(R.string.wellebex_onlinetreat_condition_hos))) {
				docSpnHosRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down));
			} else
				docSpnHosRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down_sel));
		}
	};

	private OnPopuWindowShowListener onSectShowListener = new OnPopuWindowShowListener() {
		@Override
		public void onShow() {
			if (docSpnsect.getText().toString().equals(getResources().getString(R.string.wellebex_onlinetreat_condition_type))) {
				docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_up));
			} else
				docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_up_sel));
		}
	};
	private OnPopWindowDismissListener onSectDisMissListener = new OnPopWindowDismissListener() {

		@Override
		public void onDismiss() {
			if (docSpnsect.getText().toString().equals(getResources().getString(R.string.wellebex_onlinetreat_condition_type))) {
				docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down));
			} else
				docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down_sel));
		}
	};

	private OnPopuWindowShowListener onScreenShowListener = new OnPopuWindowShowListener() {
		@Override
		public void onShow() {
			if (docSpnScreen.getText().toString().equals(getResources().getString(R.string.wellebex_onlinetreat_condition_choose))) {
				docSpnScreenRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_up));
			} else
				docSpnScreenRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_up_sel));
		}
	};
	private OnPopWindowDismissListener onScreenDisMissListener = new OnPopWindowDismissListener() {

		@Override
		public void onDismiss() {
			if (docSpnScreen.getText().toString().equals(getResources().getString(R.string.wellebex_onlinetreat_condition_choose))) {
				docSpnScreenRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down));
			} else
				docSpnScreenRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down_sel));
		}
	};

	
	/**
	 * From the arguments; when true, initHosList skips its own hospital fetch and the department
	 * view receives the negated value.
	 */
	private boolean isScrollBar;
	/**
	 * Taken from the host activity's intent under the OnlineSectRes class name, then replaced on
	 * each department click.
	 */
	private OnlineSectRes selectedConsSectRes;
	/**
	 * Last list passed to setHospitals, kept so initHosList can reuse data supplied before the
	 * layout existed.
	 */
	private List<HosListRes> hospitals;
	/**
	 * From the arguments; a value above 0 filters the hospital request and preselects the matching
	 * section.
	 */
	private Long sectionId;
	
	//配置布局
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_onlinetreat_fragment_doctor_list_spinner_a1;
	}
	
	
	//模块初始化
	@Override
    protected void initLayout() {//初始化布局
		// Registration must precede any posted SpinnerShowEvent for onEventMainThread to receive
		// it.
		EventBus.getDefault().register(this);
		setEmptyViewVisible(false);//隐藏空字符
		// Must run before the init calls, since consType, sectionId and isScrollBar read here
		// decide what they do.
		getBundleDatas();
		
		initHosList();	//选择医院	
		initScreenList();//项目处的二级筛选
		
		// Runs after initScreenList, which has already hidden the screen container in consult
		// mode.
		setViewVisible();
		
		
		//注：如果是会诊申请，头部显示选择科室的SelectSpinner
        //注：不是会诊申请，头部显示：项目 ↓，二级分类：全部医生

		if (OnlineChatUtil.isConsult(consType)) {//如果是会诊申请，初始化选择科室SelectSpinner
            // Consult mode skips initSectList, so secList keeps no entries and no section adapter
            // is made.
            initConsOfficeSpinner();
		} else {
            initSectList();	//项目		
		}
		
	}
	
	//如果是会诊申请，隐藏项目 二级筛选
	private void setViewVisible() {
		if (OnlineChatUtil.isConsult(consType)) {
			consOfficeSpinner.setVisibility(View.VISIBLE);
			if (secLlSel != null) {
				secLlSel.setVisibility(View.GONE);
			}
		} else {
			consOfficeSpinner.setVisibility(View.GONE);
			secLlSel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置空数据时是否可见
	 * 
	 * @param visible
	 */
	public void setEmptyViewVisible(boolean visible) {
		commonEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
     * 加载数据
     */
    protected void getBundleDatas() {
        // When there are no arguments, consType, sectionId and selectedConsSectRes stay null and
        // isScrollBar stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            consType = bundle.getString("consType");
            // Bundle.getLong gives 0 for a missing key, so sectionId is then 0, not null, and the
            // later "> 0" checks treat it as no section.
            sectionId = bundle.getLong("sectionId");
            isScrollBar = bundle.getBoolean("isScrollBar", false);

            Intent intent = mParent.getIntent();
            if (intent != null)
                selectedConsSectRes = intent.getParcelableExtra(OnlineSectRes.class.getName());

            // Objects.toString with a null default gives null when the key is absent, otherwise
            // the stored value's toString.
            reportType = Objects.toString(bundle.getSerializable(BridgeContants.ReportType.class.getName()), null);
        }
    }
    
    
	
	
	
//选择医院	
   /**
    * 初始化医院条件
    */
   private void initHosList() {
	   // A fresh list replaces any entries appended by an earlier setHospitals call; they are
	   // restored from hospitals below.
	   hosList = new ArrayList<>();
       // All header containers stay disabled until the hospital adapter is wired or the fetch
       // fails.
       enableSpinner(false);
       docSpnhos.setEnabled(false);//禁止二次点击
       docSpnhos.getListView().setDivider(null);
       docSpnhos.getListView().setDividerHeight(0);
       
		HosListRes hos = new HosListRes();
		hos.setHosId(-1L);
		hos.setName(getString(R.string.wellebex_onlinetreat_all_hos));
		hosList.add(hos);
		
		// With preset hospitals they are reused; otherwise a fetch runs unless isScrollBar is set,
		// and in that case the dropdown stays disabled until setHospitals is called.
		if (hospitals != null) {
           setHospitals(hospitals);
       } else if (!isScrollBar) {
			getHosList();
		}
	}
   
   
   /**
    * 	获取医院数据
    */
   private void getHosList() {
		// A non-empty response is appended; an empty one still wires the dropdown with only "all
		// hospitals". A failure re-enables clicks and shows the error but sets no adapter.
		IHttpRequestListener<HosListPageRes> listener = new IHttpRequestListener<HosListPageRes>() {
			@Override
			public void onSuccess(HosListPageRes data, List<HosListPageRes> dataList, String xmlStr) {
				if (data != null && !Handler_Verify.isListTNull(data.getList())) {
                   setHospitals(data.getList());
				} else {
					hosPopwindowHandle();// 只有“全部医院”
				}
			}

			@Override
			public void onFail(String errKind, String errMsg) {
				enableSpinner(true);
				ToastUtil.showCustomToast(mParent, errMsg);
			}
		};

		if (OnlineChatUtil.isConsult(consType)) {
			// Both requests ask for page 1 with up to 1000 hospitals; only the non-consult request
			// carries a section filter.
			DoctorVersionRequestManager.getHosListRes(mParent, 1, 1000, listener);
		} else {
            // A missing or non-positive id becomes null so no section filter is sent; for example,
            // sectionId 0 from an absent argument sends null.
            Long tempSectionId = sectionId != null && sectionId > 0 ? sectionId : null;
			HosRequestManager.getHosListRes(mParent, null, 1, 1000, tempSectionId, null, listener);
		}
	}
   
   /**
    * 设置医院列表
    *
    * @param hosList 医院条件数据
    */
   public void setHospitals(List<HosListRes> hosList) {
       // The parameter shadows the field; entries are appended after those already in
       // this.hosList, and nothing is cleared here.
       this.hospitals = hosList;
       if (hosList != null) {
           this.hosList.addAll(hosList);
           // If the views are not yet bound, hosPopwindowHandle returns, and initHosList later
           // calls this again with the saved list.
           hosPopwindowHandle();
       }
   }
	
   //二级分类条件选择部分
	  /**
	    * 初始化项目
	    */
		private void initSectList() {
			if (secList == null) {
				secList = new ArrayList<>();
			}
			

			enableSpinner(false);
			docSpnsect.setEnabled(false);//禁止二次点击
			



				// Index 0 entry with id -1; selectedSection turns it into a null filter.
				OnlineYunsectListRes allSectRes = new OnlineYunsectListRes();
				allSectRes.setYunSectId(-1L);
				allSectRes.setYunSectName(getString(R.string.wellebex_onlinetreat_all_sec));
				secList.add(allSectRes);
	
			getSectList();//从网络中获取项目名
		
		}
	
	
	
		/**
		 * 	项目列表
		 */
		private void getSectList() {//从网络中获取项目名后
			// Only the first page of 20 sections is requested.
			OnlinetreatRequestManager.getOnlineYunSectlistRes(mParent, 1, 20, new IHttpRequestListener<OnlineYunsectPageRes>() {
				@Override
				public void onSuccess(OnlineYunsectPageRes data, List<OnlineYunsectPageRes> dataList, String xmlStr) {
					if (data != null && !Handler_Verify.isListTNull(data.getList())) {
						secList.addAll(data.getList());
					}
					// Runs even for an empty response, so the dropdown still offers the "all"
					// entry; on failure no adapter is set.
					sectPopwindowHandle();
				}
	
				@Override
				public void onFail(String errKind, String errMsg) {
					ToastUtil.showCustomToast(mParent, errMsg);
					enableSpinner(true);
				}
			});
		}
		
		
		
		/**
		 * 设置项目
		 */
		private void sectPopwindowHandle() {
			onlineYunsectlistAdapter = new OnlinetreatlistAdapter(secList);
			docSpnsect.setAdapter(onlineYunsectlistAdapter);
			docSpnsect.setOnItemClickListener(onSectItemClickListener);
			docSpnsect.setOnPopWindowDisMissListener(onSectDisMissListener);
			docSpnsect.setOnPopuWindowShowListener(onSectShowListener);
			// Clicks go through clickSpinner, which notifies the listener before opening the
			// dropdown.
			secLlSel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickSpinner(secLlSel);
				}
			});
			// Enables every header container, not just the section one.
			enableSpinner(true);
			docSpnsect.setEnabled(true);	
			
			// 有指定科室时默认选中该科室
			if (sectionId != null && sectionId.longValue() > 0) {
				int size = secList.size();
				for(int i = 0; i < size; i++) {
					OnlineYunsectListRes sectListRes = secList.get(i);
					Long yunSectId = sectListRes.getYunSectId();
					if (sectionId == yunSectId || sectionId.equals(yunSectId)) {
						selectedSection(i, false);
						break;
					}
				}
			}
			
		}
		
		/**
		 * 设置医院（布局未创建时不做，initHosList 时再设置）
		 */
		private void hosPopwindowHandle() {
			// Lets setHospitals be called before the layout exists without touching unbound views.
			if (docSpnhos == null || hosLlSel == null) {
				return;
			}
			hosAdapter = new OnlinetreatDoctorHosListAdapter(hosList);
			docSpnhos.setAdapter(hosAdapter);
			docSpnhos.setOnItemClickListener(onHosItemClickListener);
			docSpnhos.setOnPopWindowDisMissListener(onHosDisMissListener);
			docSpnhos.setOnPopuWindowShowListener(onHosShowListener);
			hosLlSel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hosSpinnerClick();
				}
			});
			enableSpinner(true);
			docSpnhos.setEnabled(true);
		}
		
	  //二级分类条件选择部分
		 /**
		    * 初始化二级筛选，如果是会诊申请，隐藏二级筛选
		    */
			private void initScreenList() {
				// Consult mode returns before any entries are added, so docSpnScreen never gets an
				// adapter or listeners.
				if (OnlineChatUtil.isConsult(consType)) {
					if (screenLlSel != null) {
						screenLlSel.setVisibility(View.GONE);
					}
					return;
				} else {
					if (screenList == null) {
						screenList = new ArrayList<>();
					}
				}

				// Disabled only briefly; the entries are local, so screenPopwindowHandle
				// re-enables everything at once.
				enableSpinner(false);
				docSpnScreen.setEnabled(false);// 禁止二次点击
				{
					OnlineYunsectListRes onlineAlldocRes = new OnlineYunsectListRes();
					onlineAlldocRes.setYunSectId(0L);
					onlineAlldocRes.setYunSectName(getString(R.string.wellebex_onlinetreat_all_doc));
					screenList.add(onlineAlldocRes);

					OnlineYunsectListRes onlineTodaydocRes = new OnlineYunsectListRes();
					onlineTodaydocRes.setYunSectId(2L);
					onlineTodaydocRes.setYunSectName(getString(R.string.wellebex_onlinetreat_todayvisit_doc));
					screenList.add(onlineTodaydocRes);

				}
				
				screenPopwindowHandle();

			}
			
			/**
			 * 选择 全部医生   今日坐诊 随访模板二级筛选
			 */
			private void screenPopwindowHandle() {
				onlineScreenlistAdapter = new OnlinetreatlistAdapter(screenList);
				docSpnScreen.setAdapter(onlineScreenlistAdapter);
				docSpnScreen.setOnItemClickListener(onScreenItemClickListener);
				docSpnScreen.setOnPopWindowDisMissListener(onScreenDisMissListener);
				docSpnScreen.setOnPopuWindowShowListener(onScreenShowListener);
				screenLlSel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This passes the spinner itself, while the section container passes
						// secLlSel; clickSpinner branches on which view it gets.
						clickSpinner(docSpnScreen);
					}
				});
				enableSpinner(true);
				docSpnScreen.setEnabled(true);			
			}
			
			
			
			
			
			
//新版会诊申请、紧急会诊申请 选择医院科室控件			
	    /**
	     * 初始化 科室部分
	     */
	    protected void initConsOfficeSpinner() {
	        // Gets the target spinner, the section preselected from the intent, the click
	        // callback, and the negated isScrollBar.
	        popContentView = new ConsOfficeSelectView(mParent, consOfficeSpinner, selectedConsSectRes, new ConsOfficeSelectView.OnConsSectItemClickListener() {

	            @Override
	            public void onItemClick(OnlineSectRes parentSect, OnlineSectRes sect) {
	                // A child without a parent id inherits the parent's conSectId, or FconSectId
	                // when that is null. Example: conSectId null and FconSectId 7 set pid to 7.
	                if (parentSect != null && sect != null) {
	                    if (sect.getPid() == null) {
	                        Long conSectId = parentSect.getConSectId();
	                        if (conSectId == null)
	                            conSectId = parentSect.getFconSectId();

	                        sect.setPid(conSectId);
	                    }
	                }

	                // Stored even when sect is null, and the listener is called regardless.
	                selectedConsSectRes = sect;

	                if (spinnerListener != null)
	                    spinnerListener.onConsOfficeSpinner(parentSect, sect);
	            }
	        }, !isScrollBar);

	        // 设置科室spinner
	        consOfficeSpinner.setContentView(popContentView);
	        // The popup height is capped by this dimension resource.
	        int height = (int) getResources().getDimension(R.dimen.wellebex_cons_sel_office_popwidonw_max_height);
	        consOfficeSpinner.setContentViewHeight(height);
	        consOfficeSpinner.setCommonClickListener(new OnClickEffectiveListener() {
	            @Override
	            public void onClickEffective(View v) {
	                consOfficeSpinnerClick();
	            }
	        });

	        // Applies a department list that setConsSects stored before the view existed.
	        if (consSects != null) {
	            setConsSects(consSects);
	        }
	    }
	    
	    public void setSelectedSect(OnlineSectRes parentSect, OnlineSectRes sect) {
	        // Needs popContentView, which exists only after initConsOfficeSpinner ran in consult
	        // mode.
	        popContentView.setSelectedSect(parentSect, sect);
	    }
	    
	    private List<OnlineSectRes> consSects; // 邀请方科室列表

	    /**
	     * 当前用户可查看邀请方信息
	     *
	     * @param consSects 邀请方科室列表
	     */
	    public void setConsSects(List<OnlineSectRes> consSects) {
	        // Stored first so initConsOfficeSpinner can apply it if the view is not created yet.
	        this.consSects = consSects;
	        if (popContentView != null) {
	            popContentView.setConsSect(consSects);
	        }
	    }
	    
		
		
		
		
		
		
		
		
		
		
	
	// 以下是选择医院 或者项目 二级筛选的共有部分
		
//各种情况的点击	处理	
		   protected void hosSpinnerClick() {
			   clickSpinner(docSpnhos);
			}	
	   protected void consOfficeSpinnerClick() {
				clickSpinner(consOfficeSpinner);
			}		
	private void clickSpinner(View view) {
		if (spinnerListener != null) {
			spinnerListener.onSpinnerClick();
		}

		// The listener is notified at once, and the popup opens 50 ms later on the header's
		// message queue.
		docListLlHead.postDelayed(new Runnable() {
			@Override
			public void run() {
				docListLlHead.removeCallbacks(this);
				// Views are matched by identity: hospital and department open their popups
				// directly, while section and screen use performClick.
				if (view == docSpnhos) {
					docSpnhos.showPopupWindow();
				} else if (view == secLlSel) {
					docSpnsect.performClick();
				} else if (view == docSpnScreen) {
					docSpnScreen.performClick();
                } else if (view == consOfficeSpinner) {
                    consOfficeSpinner.showPopupWindow();
				} else if (view == docSpnhos) {
					docSpnhos.performClick();
				}
			}
		}, 50);
	}		
	
	
				
				
	/**
	 * 选择项目 或 科室
	 * @param position
	 * @param isNeedLoadData
	 */
	private void selectedSection(int position, boolean isNeedLoadData) {
		try {
			// Same flow as the screen listener, including a null sect for index 0.
			OnlineYunsectListRes sect = secList.get(position);
			if (sect != null) {
				onlineYunsectlistAdapter.setPosition(position);
				onlineYunsectlistAdapter.notifyDataSetChanged();

				docSpnsect.setTextColor(getResources().getColor(R.color.wellebex_app_color_primary));
				if (position >= 0 && position < secList.size()) {
					String name;
					if (position == 0) {
						name = sect.getYunSectName();
						sect = null;
					} else {
						name = OnlinetreatToolsMethod.subTextString(sect.getYunSectName(), 10);
					}

					docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down_sel));
					docSpnsect.setVisibility(View.VISIBLE);
					docSpnsect.setText(name);

					if (spinnerListener != null) {
						spinnerListener.onSectSpinner(sect, isNeedLoadData);
					}
				}
			}
		} catch (Exception ex) {
			Log.e(mParent.getLocalClassName(), ex.toString());
			ex.printStackTrace();
		}
	}
				
				
				
 /**
  * 设置各选择框是否可用
  */
	protected void enableSpinner(boolean enable) {
       // hosLlSel and consOfficeSpinner are used without null checks, unlike the other two
       // containers.
       hosLlSel.setEnabled(enable);
       if (secLlSel != null)
           secLlSel.setEnabled(enable);
       if (screenLlSel != null)
           screenLlSel.setEnabled(enable);
        consOfficeSpinner.setEnabled(enable);
   }
	
	
	
	/**
	 * 设置医院
	 */
	public void selectedHospital(int position, HosListRes hos) {
       // Public entry that also lets the host set the hospital; it needs hosAdapter to exist.
       hosAdapter.setSelectedPosition(position);
       hosAdapter.notifyDataSetChanged();
       docSpnhos.setTextColor(getResources().getColor(R.color.wellebex_app_color_primary));
       docSpnHosRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_arrow_down_sel));
       docSpnhos.setVisibility(View.VISIBLE);
       docSpnhos.setText(hos.getName());

       Long hosId = hos.getHosId();
       // Both null and the -1 id of the "all" entry hide the logo.
       if (hosId != null && hosId != -1) {
           setHosHeadImage(hos);// 获取医院Logo
       } else { // 选择了“全部医院”，隐藏Logo
          setHosHeadImage(null);
       }
	}
	
	
	/**
     * 切换医院显示头像
     * @param hos
     */
    private void setHosHeadImage(HosListRes hos) {
        if (hos == null) {
        	onlineDoclistHosheadImg.setVisibility(View.GONE);
        } else {
        	onlineDoclistHosheadImg.setVisibility(View.VISIBLE);
            // The cast assumes the image's parent is a RelativeLayout; CENTER_IN_PARENT is added
            // again on each call.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) onlineDoclistHosheadImg.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Tapping the logo opens the hospital dropdown like the header container does.
            onlineDoclistHosheadImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickSpinner(docSpnhos);
                }
            });

            String url = hos.getLogo();
            if (TextUtils.isEmpty(url)) {
                url = "empty";
            }

            // Built once, with the default hospital drawable, and reused for later logos.
            if (hosOptions == null) {
            	hosOptions = ImageUtils.createDisplayImageOptions(R.drawable.wellebex_default_hospital);
            }

            ImageLoader.getInstance().displayImage(url, onlineDoclistHosheadImg, hosOptions);
        }
    }
    
    
    
	/**
	 * 收到事件后弹出对应的选择框
	 */
	public void onEventMainThread(SpinnerShowEvent event) {//收到事件后调用相关方法
		// Type 1 opens the hospital popup, type 2 the department popup, and other types are
		// ignored; EventBus delivers this on the main thread.
		if (event.getType() == 1) {	
				docSpnhos.showPopupWindow();
		} else if (event.getType() == 2) {
            consOfficeSpinner.showPopupWindow();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initLayout so the destroyed fragment gets no more
		// events.
		EventBus.getDefault().unregister(this);
	}
}
