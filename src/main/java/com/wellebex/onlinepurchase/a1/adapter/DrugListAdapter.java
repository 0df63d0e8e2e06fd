/*
 * Binds a list of drug-order records to a list view, with one DrugItemView per record. The
 * constructors fix the image options, item view type and business type, and derive from the
 * business type whether items are drawn as orders. getView reuses or builds a DrugItemView and
 * fills it from the record. It also attaches the two optional listeners set through the setters. A
 * row tap reaches the item listener with the tapped view, whose tag holds that row's record.
 */
package com.wellebex.onlinepurchase.a1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.enums.PurchaseBizType;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDrugOrderBaseRes;
import com.wellebex.onlinepurchase.a1.view.DrugItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class DrugListAdapter<T extends OnlinePurchaseDrugOrderBaseRes> extends BaseAdapter implements View.OnClickListener {
    private List<T> dtls;
    private final DrugItemViewType viewType;
    private final DisplayImageOptions options;
    private LayoutInflater layoutInflater;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener pscriptNoBtnClickListener;
    private final PurchaseBizType bizType;
    private final boolean isOrderType;

    public DrugListAdapter(DisplayImageOptions options, List<T> dtls, DrugItemViewType viewType) {
        // The three-argument form uses PurchaseBizType.OTHER, which makes isOrderType false.
        this(options, dtls, viewType, PurchaseBizType.OTHER);
    }

    public DrugListAdapter(DisplayImageOptions options, List<T> dtls, DrugItemViewType viewType, PurchaseBizType bizType) {
        this.options = options;
        this.dtls = dtls;
        this.viewType = viewType;
        this.bizType = bizType;

        // Only DRUG and GOODS count as order types, and showHeaderFooterInfo receives this flag
        // for every row.
        isOrderType = bizType == PurchaseBizType.DRUG || bizType == PurchaseBizType.GOODS;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return dtls == null ? 0 : dtls.size();
    }

    @Override
    public T getItem(int position) {
        return dtls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (convertView == null) {
            // A recycled view is cast below, so every view this list recycles must be a
            // DrugItemView built here.
            convertView = new DrugItemView(parent.getContext(), layoutInflater, options, viewType);
        }
        final DrugItemView itemView = (DrugItemView) convertView;

        final T drugMatchRes = dtls.get(position);
        itemView.showPrescriptionContent(drugMatchRes.getDtls(), bizType);
        itemView.showHeaderFooterInfo(drugMatchRes, isOrderType);

        // The record tag and click handler are attached only if an item listener was set before
        // the row was bound.
        if (itemClickListener != null) {
            itemView.setTag(drugMatchRes);
            itemView.setOnClickListener(this);
        }
        // Set on every bind, so a null listener is also passed through.
        itemView.setOnPscriptNoBtnClickListener(pscriptNoBtnClickListener);
        return convertView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnPscriptNoBtnClickListener(View.OnClickListener pscriptNoBtnClickListener) {
        this.pscriptNoBtnClickListener = pscriptNoBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Passes a null parent and a zero position and id, so the listener gets the record
            // from v.getTag().
            itemClickListener.onItemClick(null, v, 0, 0);
        }
    }
}
