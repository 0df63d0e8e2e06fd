/*
 * Robolectric tests for two base-activity helpers. The first checks that openNewActivity turns
 * each BaseJSONObject entry into an Intent extra of the same name and matching type. The second
 * checks that InjectViews.inject binds @InjectView fields on a holder and its superclass from an
 * inflated layout. UserOrderUnReceiverActivity serves only as a concrete activity to make the call
 * on and to supply the layout.
 */
package com.wellebex.base.activity;

import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.annotation.InjectViews;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.user.a1.activity.UserOrderUnReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WellebexBaseActivityTest {

    @Test
    public void openNewActivityCarriesEachValueAsSameNamedSameTypedExtra() {
        WellebexBaseActivity a = Robolectric.buildActivity(UserOrderUnReceiverActivity.class).setup().get();
        BaseJSONObject p = new BaseJSONObject();
        // The values cover long, int, double, boolean and String, plus a StringBuffer expected
        // back as a String, a Parcelable Point, a Serializable enum keyed by its class name, and a
        // null value.
        p.put("regId", 7L).put("regType", 2).put("payCost", 12.5).put("isShowDialog", true).put("hosName", "东院")
                .put("articlelUrl", new StringBuffer("http://x/?a=1")).put("point", new Point(3, 4))
                .put(BridgeContants.ReportType.class.getName(), BridgeContants.ReportType.JCReport).put("patId", null);
        a.openNewActivity(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val(), p);
        // getNextStartedActivity returns the Intent recorded by startActivity without launching
        // anything.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val(), i.getAction());
        assertEquals(7L, i.getLongExtra("regId", -1));
        assertEquals(2, i.getIntExtra("regType", -1));
        assertEquals(12.5, i.getDoubleExtra("payCost", -1), 0);
        assertTrue(i.getBooleanExtra("isShowDialog", false));
        assertEquals("东院", i.getStringExtra("hosName"));
        // A CharSequence other than String is read back with getStringExtra, so it must arrive
        // converted to its text.
        assertEquals("http://x/?a=1", i.getStringExtra("articlelUrl"));
        assertEquals(new Point(3, 4), i.getParcelableExtra("point"));
        assertEquals(BridgeContants.ReportType.JCReport, i.getSerializableExtra(BridgeContants.ReportType.class.getName()));
        // A null entry must produce no extra at all, not an extra holding null.
        assertFalse(i.hasExtra("patId"));
    }

    /**
     * The field is private and declared in a superclass, so the test shows injection reaches
     * private members beyond the holder's own class.
     */
    static class Base {
        @InjectView
        private CustomWebView webView;
    }

    /**
     * A field the layout has no view for; injection must leave it null instead of throwing.
     */
    static class Holder extends Base {
        @InjectView
        TextView noSuchViewInThisLayout;
    }

    @Test
    public void injectViewBindsSuperclassFieldsAndLeavesMissingIdsNull() {
        WellebexBaseActivity a = Robolectric.buildActivity(UserOrderUnReceiverActivity.class).setup().get();
        // Inflated with a null parent, so the tree stands alone and is not attached to the
        // activity.
        View root = LayoutInflater.from(a).inflate(R.layout.wellebex_activity_user_order_unreceiver, null);
        Holder h = new Holder();
        InjectViews.inject(h, root);
        // The cast is needed to read the private webView declared in Base through a Holder.
        assertNotNull(((Base) h).webView);
        assertNull(h.noSuchViewInThisLayout);
    }
}
