/*
 * Lets the user pick a consultation department from two linked lists, parent departments and their
 * sub-departments, and shows the choice on an external SelectSpinner. Data comes either from
 * requestConsSect or from a direct setConsSect call, and both paths feed initParentListView and
 * then selectDefaultSect. selectDefaultSect maps the preset selectedConsSectRes to list positions.
 * Two sets of positions are kept: currentParentPosition is the parent being browsed, while
 * selectedParentPosition and selectedChildPosition record the committed choice. Clicks update both
 * adapters, the spinner text and the OnConsSectItemClickListener, and a scroll listener pins the
 * browsed parent's name above the parent list.
 */
package com.wellebex.onlinetreatment.a1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.view.SelectSpinner;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.DoctorVersionRequestManager;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineSectRes;
import com.wellebex.onlinetreatment.a1.adapter.OnlinetreatOfficeSelectChildListAdapter;
import com.wellebex.onlinetreatment.a1.adapter.OnlinetreatOfficeSelectParentListAdapter;

import java.util.List;

/**
 * 会诊一级、二级科室选择控件 的展示逻辑类
 *
 */
public class ConsOfficeSelectView extends FrameLayout implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

    /**
     * 不限的科室ID=-1
     */
    private static final Long UNLIMITED_SECT_ID=-1L;

    /**
     * Rebuilt in initParentListView for each data list, so the list shows what clicks index.
     */
    private OnlinetreatOfficeSelectParentListAdapter parentAdapter;
    /**
     * Created lazily by refreshChildList on the first parent click and reused afterwards, so it
     * stays null until data has loaded and a parent has been opened.
     */
    private OnlinetreatOfficeSelectChildListAdapter childAdapter;
    /**
     * The list last given to initParentListView; positions used by clickParentSectItem and
     * selectDefaultSect index into it, matching the rows of parentLV.
     */
    private List<OnlineSectRes> parentSects;

    private ListView parentLV;
    private ListView childLV;
    private TextView selectTextView;
    private View selectBgView;

    /**
     * Parent row whose children childLV currently shows; it is -1 until the first parent click
     * after a load, and clickParentSectItem compares against it to skip repeat clicks.
     */
    private int currentParentPosition=-1;

    /**
     * The committed parent/child pair, written only by clickChildListItem; onItemClick compares
     * selectedParentPosition with currentParentPosition to decide whether the child highlight
     * belongs to the browsed parent.
     */
    private int selectedParentPosition=-1;
    private int selectedChildPosition=-1;

    private final SelectSpinner spinner;
    private final OnConsSectItemClickListener consSectItemClickListener;

    private View sectCoverLayout;
    private View sectProgressLayout;
    private View sectFailView;
    private TextView sectEmptyTV;


    /**
     * a添加的默认文案，不需要在控件中显示，此处赋默认值为true
     */
    private boolean isNeedShowSect=true;

    /**
     * Spinner text captured before the preset name overwrites it, used as the fallback label when
     * neither the child nor the parent yields a name.
     */
    private String defaultSpinnerText;

    /**
     * 已选择的二级科室，如果值为-1表示不限，相应的就是一级科室，如果都为null，或一级科室ID为-1,二级科室ID为null，表示未选择科室
     */
    private OnlineSectRes selectedConsSectRes;


    public ConsOfficeSelectView(Context context,SelectSpinner spinner,OnlineSectRes selectedConsSectRes,OnConsSectItemClickListener consSectItemClickListener){
	this(context,spinner,selectedConsSectRes,consSectItemClickListener,true);
    }

    public ConsOfficeSelectView(Context context,SelectSpinner spinner,OnlineSectRes selectedConsSectRes,OnConsSectItemClickListener consSectItemClickListener, boolean isNeedRequestData){
    	super(context);

	// Inflated first because initViews looks up every child view by id inside this layout.
	LayoutInflater.from(context).inflate(R.layout.wellebex_fragment_cons_select_office_a1, this);

	this.spinner=spinner;
	if(spinner != null){
	    this.defaultSpinnerText=spinner.getText().toString();
	}
	this.selectedConsSectRes=selectedConsSectRes;
	this.consSectItemClickListener=consSectItemClickListener;

	initViews();

	if(selectedConsSectRes != null){
	    // A null flag counts as true; only an explicit false keeps the preset name off the spinner
	    // here and also mutes the first default selection later.
	    isNeedShowSect=selectedConsSectRes.getNeedShowSect()==null ||selectedConsSectRes.getNeedShowSect();

	    if(isNeedShowSect){
		setSpinnerSelectText(selectedConsSectRes.getName());
	    }
	}

	// With false, the caller must supply data through setConsSect, otherwise nothing populates the
	// lists.
	if(isNeedRequestData){
	    requestConsSect();

	}

    }

    private void initViews(){
	parentLV=(ListView) findViewById(R.id.parentLV);
	childLV=(ListView) findViewById(R.id.childLV);
	selectTextView=(TextView) findViewById(R.id.selectTextView);
	selectBgView=findViewById(R.id.selectBgView);

	sectCoverLayout=findViewById(R.id.sectCoverLayout);
	sectProgressLayout=sectCoverLayout.findViewById(R.id.wellebexLlContainer);
	sectFailView=sectCoverLayout.findViewById(R.id.failLayout);
	sectFailView.setVisibility(GONE);
	sectEmptyTV=(TextView) sectCoverLayout.findViewById(R.id.emptyTextView);


	// The pinned parent header starts hidden; onScroll shows it once the browsed parent row
	// reaches the top.
	selectTextView.setVisibility(GONE);
	selectTextView.setSelected(true);
	selectTextView.setClickable(true);
    }

    /**
     * 获取科室数据
     */
    private void requestConsSect(){

	// The cover stays over the lists while loading; setConsSect hides it on non-empty data, and
	// onFail swaps the progress for the retry view.
	sectCoverLayout.setVisibility(VISIBLE);
	sectProgressLayout.setVisibility(VISIBLE);
	sectFailView.setVisibility(GONE);

	// 请求科室
	DoctorVersionRequestManager.requestConsSect(getContext(), new IHttpRequestListener<OnlineSectRes>() {

	    @Override
	    public void onSuccess(OnlineSectRes onlinetreatSectionRes,
	                                                 List<OnlineSectRes> dataList, String rawData) {
    		setConsSect(dataList);
	    }

	    @Override
	    public void onFail(String kind, String errMsg) {
		sectProgressLayout.setVisibility(GONE);

		// Tapping the failure view restarts the whole request, which puts the progress back;
		// setEmptyViewStyle enables the layout only for failures, so this click works only in that
		// state.
		sectFailView.setOnClickListener(new OnClickEffectiveListener() {

		    @Override
		    public void onClickEffective(View v) {
			requestConsSect();
		    }
		});
		setEmptyViewStyle(sectFailView, sectEmptyTV, false, true);
	    }
	});
    }

    /**
     * Public entry used by the request callback and by callers that passed
     * isNeedRequestData=false. A null or empty list leaves the cover visible with the no-data
     * text. Otherwise the cover is hidden and the lists, the default choice and the popup height
     * are set up, in that order, because selectDefaultSect needs the adapter built by
     * initParentListView.
     */
    public void setConsSect(List<OnlineSectRes> dataList) {

	boolean isEmpty = Handler_Verify.isListTNull(dataList);
	sectCoverLayout.setVisibility(isEmpty ? VISIBLE : GONE);
	sectProgressLayout.setVisibility(GONE);

	setEmptyViewStyle(sectFailView, sectEmptyTV, true, isEmpty);

	if (!isEmpty) {
	    initParentListView(dataList);

	    // 初始化选择的科室
	    selectDefaultSect(dataList);

	    // 设置popuwindow高度
	    setSpinnerHeight(dataList.size());
	}
    }

    /**
     * Maps the preset selectedConsSectRes to list positions. Without a preset, the first parent is
     * opened and nothing is committed. If both ids are -1, the first parent and first child are
     * committed. Otherwise a preset with a pid looks for a parent whose fconSectId equals pid,
     * then for its child with the preset conSectId; without a pid, every parent's children are
     * scanned. Example: pid 5, conSectId 12, parent row 2 has fconSectId 5 and its child row 3 has
     * conSectId 12, giving defaultIndex 2 and defaultChildIndex 3.
     */
    private void selectDefaultSect(List<OnlineSectRes> dataList){
	if(selectedConsSectRes == null){
	    clickParentSectItem(0);
	}else{
	    int defaultIndex=-1;
    	    OnlineSectRes itemData=null;
    	    int defaultChildIndex=-1;
	    int size= dataList.size();
	    // 找出配置的科室座标
	    Long fconSectId=selectedConsSectRes.getFconSectId();
	    Long conSectId=selectedConsSectRes.getConSectId();
	    Long pid=selectedConsSectRes.getPid();

	    if(conSectId != null && fconSectId !=null && conSectId==-1 && fconSectId==-1 &&! Handler_Verify.isListTNull(parentSects)){
		defaultIndex=0;
		defaultChildIndex=0;
		itemData=parentSects.get(0);

	    }else{

	    for (int i = 0; i < size; i++) {
    		OnlineSectRes parentSect = dataList.get(i);
		List<OnlineSectRes> sections = parentSect.getSections();
		if(pid != null){
		    // 如果配置科室有一级科室，先找出一级科室所在的下标，再从一级科室中找出二级科室
		    // 上级科室
		    if(pid.equals(parentSect.getFconSectId())){
			// The loop breaks only once a child matches, so a parent that matches pid but lacks
			// the child leaves defaultIndex on that parent while the scan goes on.
			defaultIndex=i;

			defaultChildIndex=positionSelectedChildSectIndex(conSectId, sections);
			if(defaultChildIndex!=-1){
			    itemData=sections.get(defaultChildIndex);
			    break;
			}
		    }
		}else{
		    // 如果配置科室没有一级科室，直接找出二级科室所在的下标
		    defaultChildIndex=positionSelectedChildSectIndex(conSectId, sections);
		    if(defaultChildIndex!=-1){
			defaultIndex=i;
			itemData=sections.get(defaultChildIndex);
			break;
		    }
		}

	    }
	    }

	    // When no parent matched, row 0 is opened so the child list is not blank.
	    if(defaultIndex == -1){
		defaultIndex=0;
	    }

	    clickParentSectItem(defaultIndex);

	    // This branch opens the parent but commits nothing and leaves the spinner text untouched;
	    // resetting the flag makes later calls such as setSelectedSect behave normally.
	    if(!isNeedShowSect){// 如果不需要显示科室
		isNeedShowSect=true;// 需要手动调整为true，不影响原有逻辑，只是本控件不显示传过来的不需要数据

	    }else if(defaultChildIndex != -1 && itemData != null){// 如果有配置科室，且找到二级科室
		clickChildListItem(defaultChildIndex);
		setSprinnerWithClickListItem(dataList.get(defaultIndex),itemData);

	    }else if(selectedConsSectRes !=null && selectedConsSectRes.getName() !=null && selectedConsSectRes.getConSectId() !=null && selectedConsSectRes.getConSectId() != -1){// 如果有配置科室，但没有配置二级科室

		// A preset with its own name and a real id that could not be found in the lists is still
		// shown by name on the spinner, with no row highlighted.
		setSprinnerWithClickListItem(null,selectedConsSectRes);
	    }

	}
    }

    /**
     * Linear scan for the child whose conSectId equals the given id; returns its index, or -1 for
     * a null id, a null or empty section list, or no match.
     */
    private int positionSelectedChildSectIndex(Long conSectId,List<OnlineSectRes> sections){
	if(conSectId == null || conSectId.equals(-1) || Handler_Verify.isListTNull(sections)){
	    return -1;
	}

	int size = sections.size();
	for (int j = 0; j < size; j++) {
	    OnlineSectRes sectRes = sections.get(j);
	    if(conSectId.equals(sectRes.getConSectId())){
		// 找到配置的二级科室
		return j;
	    }
	}
	return -1;
    }

    /**
     * 设置空布局不同状态的样式
     *
     * @param layout
     *            要设置的空布局
     * @param emptyTextView
     *            要设置的空布局上的提示
     * @param isSuccess
     *            是否是获取数据成功
     * @param isEmpty
     *            如果获取数据成功，判断数据是否为空
     */
    private void setEmptyViewStyle(View layout, TextView emptyTextView, boolean isSuccess, boolean isEmpty) {
	// The layout is enabled only on failure, so its retry click listener fires only then.
	layout.setEnabled(!isSuccess);
        if (!isSuccess || isEmpty) {
    	    layout.setVisibility(VISIBLE);

    	    // Success with empty data picks the no-data text and image; failure picks the
    	    // request-failed text, with the image drawn above the text.
    	    emptyTextView.setText(isSuccess ? R.string.wellebex_common_nodata_hint
    		    : R.string.wellebex_common_request_fail_hint);
    	    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0,
    		    isSuccess ? R.drawable.wellebex_emptyview_img
    			    : R.drawable.wellebex_failview_without_text_img, 0, 0);
            } else {
    		layout.setVisibility(GONE);

            }
    }

    /**
     * 设置popuwindow高度
     *
     * @param dataListSize
     */
    private void setSpinnerHeight(int dataListSize) {
	// Only the total height against the maximum matters. With an item height of 50 and a maximum
	// of 400, 10 rows give 500 and are cut to 400, while 3 rows give 150 and get the fixed minimum
	// height instead.
	if(spinner != null){
	    int spinnerMaxHeight = (int) getResources().getDimension(R.dimen.wellebex_cons_sel_office_popwidonw_max_height);
	    int perItemHeight = (int) getResources().getDimension(R.dimen.wellebex_cons_sel_office_item_height);

	    int height = perItemHeight * dataListSize;
	    if (height >= spinnerMaxHeight) {
		height = spinnerMaxHeight;
	    } else {
		height = (int) getResources().getDimension(R.dimen.wellebex_cons_sel_office_popwidonw_min_height);
	    }

	    spinner.setContentViewHeight(height);
	}
    }

    private void initParentListView(List<OnlineSectRes> dataList){
	parentSects=dataList;
	// 新列表：重新加载二级科室，旧的选中位置不再适用
	currentParentPosition=selectedParentPosition=selectedChildPosition=-1;
	parentAdapter = new OnlinetreatOfficeSelectParentListAdapter(getContext(), dataList);
	parentLV.setAdapter(parentAdapter);

	// This view is both the scroll listener and the click listener; the guard attaches them on the
	// first load only, and later loads just swap the adapter.
	if(parentLV.getOnItemClickListener() == null){
	    parentLV.setOnScrollListener(this);
	    parentLV.setOnItemClickListener(this);
	}
    }

    /**
     * 点击一级科室ListView的item后执行
     *
     * @param position
     */
    private void clickParentSectItem(int position){
	// Clicking the already browsed row, or an index outside parentSects, does nothing, so the
	// child list is not rebuilt; only the browsing position changes here, and the committed
	// selection is left to clickChildListItem.
	if(currentParentPosition != position && ! Handler_Verify.isListTNull(parentSects) && parentSects.size()>position){
	    currentParentPosition=position;
	    parentAdapter.setCurrentSelectedPosition(currentParentPosition);

	    OnlineSectRes parentSectRes = parentSects.get(position);
	    List<OnlineSectRes> childSectRes = parentSectRes.getSections();
	    refreshChildList(childSectRes);
	}

    }

    /**
     * 刷新二级科室ListView
     *
     * @param dataList
     */
    private void refreshChildList(List<OnlineSectRes> dataList){
	// Created once and bound to this view's click handler, so later calls just swap its data.
	if(childAdapter == null){
	    childAdapter = new OnlinetreatOfficeSelectChildListAdapter(getContext());
	    childLV.setAdapter(childAdapter);
	    childLV.setOnItemClickListener(this);
	}
	childAdapter.refreshAdapter(dataList);
    }

    // ================================一级科室ListView 滚动事件处理===================================
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	try{
	    // Pins the browsed parent's name once its row has scrolled to or past the top. With
	    // currentParentPosition 3, a first visible row of 3 or more shows the header and a smaller
	    // one hides it; the isShown checks avoid resetting the text on every scroll frame.
	    if (firstVisibleItem >=this.currentParentPosition) {
		if(!selectTextView.isShown()){
	    	    String parentOfficeName = parentAdapter.getSelectedOffName();

		    selectTextView.setText(parentOfficeName);
		    selectTextView.setVisibility(VISIBLE);

		    selectBgView.setVisibility(VISIBLE);
		}
	    } else {
		if(selectTextView.isShown()){
		    selectTextView.setVisibility(GONE);
		    selectBgView.setVisibility(GONE);
		}
	    }
	}catch(Exception e){
	    if(selectTextView.isShown()){
		selectTextView.setVisibility(GONE);
		selectBgView.setVisibility(GONE);
	    }
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if(parent == parentLV){
	    // 点击一级科室ListView的item（修改二级科室listView为该一级科室的二级科室）
	    this.clickParentSectItem(position);
	    // 点击一级科室时，不需要选择二级科室（修改二级科室listView的选中position）
	    if(selectedParentPosition == currentParentPosition){
		childAdapter.selectPosition(selectedChildPosition);
	    }else{
		childAdapter.selectPosition(-1);
	    }

	    OnlineSectRes itemData = (OnlineSectRes)parent.getItemAtPosition(position);

	    // A parent without sub-departments is itself a final choice, so the spinner label and the
	    // listener receive it with a null child. Parents with children wait for a child click.
	    if(Handler_Verify.isListTNull(itemData.getSections())){// 二级科室为“不限科室”
		setSprinnerWithClickListItem(itemData,null);

		// 如果二级科室为“不限科室”，直接通知父类onItemClick事件
		if(consSectItemClickListener != null){
		    consSectItemClickListener.onItemClick(itemData, null);
		}
	    }

	}else {
	    // 点击二级科室ListView的item（修改二级科室listView的选中position）
	    OnlineSectRes itemData = (OnlineSectRes)parent.getItemAtPosition(position);
	    // The parent is taken from currentParentPosition, since the child list always shows that
	    // parent's children.
	    OnlineSectRes parentSect=(OnlineSectRes)parentLV.getItemAtPosition(currentParentPosition);

	    this.clickChildListItem(position);
	    setSprinnerWithClickListItem(parentSect,itemData);

	    // 通知父类onItemClick事件
	    if(consSectItemClickListener != null){
		consSectItemClickListener.onItemClick(parentSect, itemData);
	    }
	}

    }

    /**
     * 外部设置选择科室
     *
     * @param parentSect
     * @param childSect
     */
    public void setSelectedSect(OnlineSectRes parentSect,OnlineSectRes childSect){
	// The child wins over the parent, and with both null the previous preset is kept; the lookup
	// then reruns against the loaded parentSects.
	if(childSect != null){
	    this.selectedConsSectRes= childSect;
	}else if(parentSect != null){
	    this.selectedConsSectRes=parentSect;
	}

	selectDefaultSect(parentSects);

    }

    /**
     * 点击二级科室ListView的item
     */
    private void clickChildListItem(int position){
	// Commits the browsed parent together with the clicked child; the parent adapter keeps this
	// separate from its browsing position.
	selectedParentPosition=currentParentPosition;
	selectedChildPosition=position;

	parentAdapter.setSelectedPosition(selectedParentPosition);
	childAdapter.selectPosition(selectedChildPosition);
    }

    /**
     * 根据点击事件判断点击科室或者不限科室
     */
    private void setSprinnerWithClickListItem(OnlineSectRes parentSect,OnlineSectRes childSect){
	if(spinner != null){
	    spinner.dismissPopupWindow();

	    String pinnerText=null;
	    // Label order: a child with a real id shows its name. A null child, or one with id -1,
	    // falls back to the parent's fname, and if that is null too, to the text the spinner had
	    // at construction.
	    if(childSect != null && ! UNLIMITED_SECT_ID.equals(childSect.getConSectId())){
		pinnerText=childSect.getName();
	    }else if(parentSect !=null){
		pinnerText=parentSect.getFname();
	    }

	    if(pinnerText ==null){
		pinnerText =defaultSpinnerText;
	    }

	    setSpinnerSelectText(pinnerText);

	}
    }

    private void setSpinnerSelectText(String pinnerText){
	if(spinner !=null && pinnerText !=null){
    	    // Non-null text is shown in the common green colour to mark a chosen department; null
    	    // text leaves the spinner as it was.
    	    spinner.setTextColor(getResources().getColor(R.color.wellebex_color_text_green_common));
    	    spinner.setText(pinnerText);
	}
    }


    /**
     * Called with the parent and the chosen child, or with a null child when the clicked parent
     * has no sub-departments.
     */
    public interface OnConsSectItemClickListener{
	public void onItemClick(OnlineSectRes parentSect,OnlineSectRes sectRes);
    }

}
