/*
 * Stand-in server, registration area: coupons offered after a registration and claiming them, the
 * agent-booking (益兴见) bookable count, the hotline, patient/card look-ups, and the pay clock of unpaid
 * registrations (table "registrations", whose detail and cancel OrderCenterApi serves). Data: stubdata/register.json.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RegisterApi {
    /** Registration states: regStatus reserved, payStatus not paid, olPayFlag online (app's BridgeContants). */
    static final int RESERVED = 1, NOT_PAY = 0, ONLINE = 1;

    private RegisterApi() {
    }

    public static void register(StubServer s) {
        startPayClock(s);
        s.route("coupon/getReceivableCouponRes", RegisterApi::receivableCoupons);
        s.route("coupon/getCouponRes", RegisterApi::claimCoupon);
        s.route("regHold/getUseableCountDetail", RegisterApi::useableCount);
        s.route("hotline/getHotlineNumber", call -> {
            JSONObject row = call.data().find("hotlines", "hosId", call.need("hosId"));
            return row == null ? null : row.getString("hotline");
        });
        s.route("patient/getPatientDetailRes", call -> ownPatient(call, call.need("patId")));
        s.route("patient/getPatientCardDetailRes", call -> {
            ownPatient(call, call.need("patId"));
            JSONObject card = call.data().find("patientCards", "pcId", call.need("pcId"));
            if (card == null || !String.valueOf(card.get("patId")).equals(String.valueOf(call.params.get("patId")))) {
                throw new StubError("NO_CARD", "就诊卡不存在");
            }
            return card;
        });
        s.route("patient/getDefaultCard", call -> {
            ownPatient(call, call.need("patId"));
            for (JSONObject card : call.data().where("patientCards", "patId", call.params.get("patId"))) {
                if (String.valueOf(card.get("hosId")).equals(String.valueOf(call.need("hosId")))) {
                    return card;
                }
            }
            return null;
        });
    }

    /** A patient of the logged-in user. */
    private static JSONObject ownPatient(Call call, Object patId) throws StubError {
        JSONObject user = call.requireUser();
        JSONObject patient = call.data().find("patients", "patId", patId);
        if (patient == null || !user.getString("usId").equals(patient.getString("usId"))) {
            throw new StubError("NO_PATIENT", "就诊人不存在");
        }
        return patient;
    }

    /** Batches offered for the operation that the user has not claimed yet and that still have coupons left. */
    private static Object receivableCoupons(Call call) throws StubError {
        String usId = call.requireUser().getString("usId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject batch : call.data().where("couponBatches", "opType", call.params.getString("opType"))) {
            if (batch.getIntValue("remaining") > 0 && claimOf(call, usId, batch.get("cpBatchId")) == null) {
                out.add(batch);
            }
        }
        return out;
    }

    /** The user's coupon of the batch (table userCoupons, which the pharmacy's settlement also reads), or null. */
    private static JSONObject claimOf(Call call, String usId, Object cpBatchId) {
        for (JSONObject claim : call.data().where("userCoupons", "usId", usId)) {
            if (String.valueOf(claim.get("cpBatchId")).equals(String.valueOf(cpBatchId))) {
                return claim;
            }
        }
        return null;
    }

    /** Claims one coupon of the batch for the user: the batch has one less, the user one coupon more. */
    private static Object claimCoupon(Call call) throws StubError {
        String usId = call.requireUser().getString("usId");
        JSONObject batch = call.data().find("couponBatches", "cpBatchId", call.need("cpBatchId"));
        if (batch == null) {
            throw new StubError("NO_COUPON", "优惠券不存在");
        }
        if (claimOf(call, usId, batch.get("cpBatchId")) != null) {
            throw new StubError("COUPON_GOT", "您已领取过该优惠券");
        }
        if (batch.getIntValue("remaining") <= 0) {
            throw new StubError("COUPON_EMPTY", "优惠券已领完");
        }
        batch.put("remaining", batch.getIntValue("remaining") - 1);
        JSONObject claim = new JSONObject();
        for (String k : new String[]{"cpBatchId", "cpName", "deductType", "discountRate", "faceAmount", "limitAmount",
                "payBizType", "endTime"}) {
            claim.put(k, batch.get(k));
        }
        claim.put("cpId", call.data().nextId());
        claim.put("usId", usId);
        claim.put("used", false);
        call.data().table("userCoupons").add(claim);
        return String.valueOf(claim.get("cpId"));
    }

    /** The user's agent-booking quota less the orders still waiting for a number. */
    private static Object useableCount(Call call) throws StubError {
        String usId = call.requireUser().getString("usId");
        JSONObject quota = call.data().find("regHoldQuota", "usId", usId);
        int count = quota == null ? 0 : quota.getIntValue("quota");
        for (JSONObject order : call.data().where("regHoldOrders", "usId", usId)) {
            if ("WAIT".equals(order.getString("status"))) {
                count--;
            }
        }
        return String.valueOf(Math.max(count, 0));
    }

    /**
     * Counts down the pay time of unpaid online registrations: a row's payCountDown (seconds) fixes its
     * deadline the first time it is seen, then follows the clock; at 0 the registration can no longer be paid.
     * Registrations that are paid, cancelled or paid offline have no pay time.
     */
    private static void startPayClock(StubServer s) {
        final WeakReference<StubServer> server = new WeakReference<>(s);
        Thread clock = new Thread(() -> {
            for (StubServer live; (live = server.get()) != null; live = null) {
                synchronized (live) {
                    tickPayCountDown(live.data());
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "stub-pay-clock");
        clock.setDaemon(true);
        clock.start();
    }

    static void tickPayCountDown(StubData data) {
        long now = System.currentTimeMillis();
        for (Object o : data.table("registrations")) {
            JSONObject reg = (JSONObject) o;
            if (reg.getIntValue("regStatus") != RESERVED || reg.getIntValue("payStatus") != NOT_PAY
                    || reg.getIntValue("olPayFlag") != ONLINE) {
                reg.remove("payDeadline");
                reg.put("payCountDown", 0);
                continue;
            }
            if (!reg.containsKey("payDeadline")) {
                reg.put("payDeadline", now + reg.getLongValue("payCountDown") * 1000);
            }
            reg.put("payCountDown", Math.max(0, (reg.getLongValue("payDeadline") - now + 999) / 1000));
        }
    }
}
