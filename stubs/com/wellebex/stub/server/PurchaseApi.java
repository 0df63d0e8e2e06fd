/*
 * Stand-in server, online pharmacy (a part of the hospital's server, which can't be had here): drug matches
 * of prescriptions, delivery per match and address, stores, providers, addresses, coupons usable for an
 * order, orders created with fees computed from the data, payment (as the payment provider reports it),
 * pay state, order detail and express. Data: stubs/stubdata/purchase.json.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PurchaseApi {
    private PurchaseApi() {
    }

    public static void register(StubServer s) {
        s.route("onlinepurchase/getDrugMatchResult", call -> {
            JSONObject user = call.requireUser();
            String matchId = call.params.getString("matchId");
            List<Long> ids = matchId != null ? null : ((JSONArray) call.need("pscriptIds")).toJavaList(Long.class);
            for (Object o : call.data().table("drugMatches")) {
                JSONObject m = (JSONObject) o;
                if (owns(call, user, m) && (matchId != null ? matchId.equals(m.getString("matchId"))
                        : m.getJSONArray("pscriptIds").toJavaList(Long.class).containsAll(ids))) {
                    return match(call, m);
                }
            }
            throw new StubError("NO_MATCH", "暂无可购药的药店");
        });
        s.route("onlinepurchase/requestDrugDeliveryInfo", call -> {
            JSONObject user = call.requireUser();
            JSONObject m = call.data().find("drugMatches", "matchId", call.need("matchId"));
            if (m == null || !owns(call, user, m)) {
                throw new StubError("NO_MATCH", "购药信息不存在");
            }
            long uaId = call.params.getLongValue("uaId");
            JSONObject addr = null;
            for (JSONObject a : call.data().where("recvAddrs", "usId", user.getString("usId"))) {
                if (uaId == -1 ? a.getIntValue("isDefault") == 1 : a.getLongValue("uaId") == uaId) {
                    addr = a;
                }
            }
            JSONObject res = new JSONObject();
            res.put("address", addr);
            JSONObject rule = addr == null ? null : rule(call, m.getLong("dpId"), addr.getString("provinceName"));
            if (rule != null) {
                res.put("delivery", delivery(rule, addr.getLong("uaId")));
            }
            return res;
        });
        s.route("onlinepurchase/createBuyMedOrder", call -> {
            JSONObject user = call.requireUser();
            JSONObject m = call.data().find("drugMatches", "matchId", call.need("matchId"));
            String deliveryId = (String) call.need("deliveryId");
            String[] d = deliveryId.split(":");
            JSONObject rule = call.data().find("deliveryRules", "ruleId", d[0]);
            JSONObject addr = call.data().find("recvAddrs", "uaId", d.length > 1 ? d[1] : "");
            if (m == null || !owns(call, user, m) || rule == null || addr == null || !user.getString("usId").equals(addr.getString("usId"))
                    || !rule.getLong("dpId").equals(m.getLong("dpId"))) {
                throw new StubError("PARAM", "配送信息有误");
            }
            JSONObject provider = call.data().find("drugProviders", "dpId", m.get("dpId"));
            Integer payMode = call.params.getInteger("payMode");
            int takeMode = provider.getIntValue("takeMode");
            if (payMode == null) {
                payMode = takeMode;
            }
            if (takeMode == 0 ? payMode != 0 : payMode == 0) {
                throw new StubError("TAKE_MODE", "该药店不支持此取药方式");
            }
            Long dmsId = call.params.getLong("dmsId");
            if (payMode > 0 && (dmsId == null || call.data().find("drugStores", "storeId", dmsId) == null)) {
                throw new StubError("NO_STORE", "请选择自提门店");
            }
            BigDecimal[] fees = fees(call, m);
            JSONObject order = new JSONObject();
            order.put("orderNo", call.data().nextId());
            order.put("usId", user.getString("usId"));
            order.put("matchId", m.getString("matchId"));
            order.put("dpId", m.get("dpId"));
            order.put("uaId", addr.get("uaId"));
            order.put("ruleId", rule.getString("ruleId"));
            order.put("payMode", payMode);
            order.put("needInsurance", call.params.getIntValue("insured"));
            order.put("dmsId", dmsId);
            order.put("goodsFee", fees[0]);
            order.put("healFee", fees[1]);
            order.put("deliveryFee", new BigDecimal(rule.getString("deliveryFee")));
            order.put("couponFee", 0);
            order.put("status", "UNPAID");
            order.put("createTime", now());
            call.data().table("drugOrders").add(order);
            JSONObject res = new JSONObject();
            res.put("orderNo", order.get("orderNo"));
            return res;
        });
        s.route("onlinepurchase/getOnlinePurchaseDetail", call -> {
            JSONObject order = null;
            for (JSONObject o : call.data().where("drugOrders", "usId", call.requireUser().getString("usId"))) {
                Long orderNo = call.params.getLong("orderNo");
                if (orderNo != null ? orderNo.equals(o.getLong("orderNo"))
                        : matchHas(call, o.getString("matchId"), call.params.getLong("pscriptId"))) {
                    order = o;
                }
            }
            if (order == null) {
                return null;
            }
            JSONObject m = call.data().find("drugMatches", "matchId", order.getString("matchId"));
            JSONObject addr = call.data().find("recvAddrs", "uaId", order.get("uaId"));
            JSONObject provider = call.data().find("drugProviders", "dpId", order.get("dpId"));
            JSONObject express = call.data().find("expresses", "orderNo", order.get("orderNo"));
            JSONObject res = new JSONObject();
            res.put("address", addr);
            res.put("delivery", delivery(call.data().find("deliveryRules", "ruleId", order.getString("ruleId")), addr.getLong("uaId")));
            res.put("orderNo", order.get("orderNo"));
            res.put("dpOrderNo", "DP" + order.get("orderNo"));
            res.put("totalFee", order.get("goodsFee"));
            res.put("couponFee", order.get("couponFee"));
            res.put("createTime", order.get("createTime"));
            res.put("hotline", provider == null ? null : provider.get("hotline"));
            res.put("matchId", order.get("matchId"));
            res.put("needInsurance", order.get("needInsurance"));
            res.put("payMode", order.get("payMode"));
            res.put("expressNo", express == null ? null : express.get("expressNo"));
            res.put("expressName", express == null ? null : express.get("expressName"));
            res.put("match", m == null ? null : match(call, m));
            res.put("provider", provider);
            res.put("drugStore", order.get("dmsId") == null ? null : call.data().find("drugStores", "storeId", order.get("dmsId")));
            return res;
        });
        s.route("onlinepurchase/getDrugPayState", call -> {
            JSONObject res = new JSONObject();
            res.put("isPayOff", 0);
            for (JSONObject o : call.data().where("drugOrders", "usId", call.requireUser().getString("usId"))) {
                if (matchHas(call, o.getString("matchId"), call.params.getLong("pscriptId"))) {
                    res.put("orderNo", o.get("orderNo"));
                    res.put("isPayOff", "PAID".equals(o.getString("status")) ? 1 : 0);
                }
            }
            return res;
        });
        s.route("onlinepurchase/getUsableCoupons", call -> {
            List<JSONObject> out = new ArrayList<>();
            double allCost = call.params.getDoubleValue("allCost");
            for (JSONObject c : call.data().where("userCoupons", "usId", call.requireUser().getString("usId"))) {
                if (!c.getBooleanValue("used") && c.getIntValue("payBizType") == call.params.getIntValue("payBizType")
                        && c.getDoubleValue("limitAmount") <= allCost && (c.getString("endTime") == null || c.getString("endTime").compareTo(now()) >= 0)) {
                    out.add(c);
                }
            }
            return out;
        });
        // The payment provider's report that an order was paid (sent by the payment stand-in when a test
        // makes it answer paid).
        s.route("pay/payDrugOrder", call -> {
            JSONObject user = call.requireUser();
            JSONObject order = call.data().find("drugOrders", "orderNo", call.need("orderNo"));
            if (order == null || !user.getString("usId").equals(order.getString("usId"))) {
                throw new StubError("NO_ORDER", "订单不存在");
            }
            if (!"UNPAID".equals(order.getString("status"))) {
                throw new StubError("PAID", "订单已支付");
            }
            BigDecimal due = order.getBigDecimal("goodsFee").subtract(order.getBigDecimal("healFee"))
                    .add(order.getBigDecimal("deliveryFee"));
            BigDecimal couponFee = BigDecimal.ZERO;
            JSONObject coupon = call.params.get("cpId") == null ? null : call.data().find("userCoupons", "cpId", call.params.get("cpId"));
            if (coupon != null && !coupon.getBooleanValue("used") && user.getString("usId").equals(coupon.getString("usId"))) {
                couponFee = couponCost(due, coupon);
                coupon.put("used", true);
            }
            order.put("couponFee", couponFee);
            order.put("status", "PAID");
            order.put("payTime", now());
            order.put("tradeNo", "T" + order.get("orderNo"));
            JSONObject res = new JSONObject();
            res.put("orderId", order.get("tradeNo"));
            res.put("tradeTime", order.get("payTime"));
            res.put("payCost", due.subtract(couponFee));
            return res;
        });
    }

    /** The match as the app shows it: prescriptions with their drugs, fees summed from them, provider and stores. */
    private static JSONObject match(Call call, JSONObject m) {
        JSONObject res = (JSONObject) m.clone();
        JSONArray psIds = new JSONArray();
        for (Object id : m.getJSONArray("pscriptIds")) {
            JSONObject p = (JSONObject) call.data().find("pscripts", "pscriptId", id).clone();
            BigDecimal fee = BigDecimal.ZERO;
            for (Object d : p.getJSONArray("dtls")) {
                fee = fee.add(lineFee((JSONObject) d));
            }
            p.put("pscriptFee", money(fee));
            psIds.add(p);
        }
        res.remove("pscriptIds");
        res.put("psIds", psIds);
        BigDecimal[] fees = fees(call, m);
        res.put("drugTotalSelfFee", money(fees[0]));
        res.put("drugTotalHealFee", money(fees[1]));
        res.put("dpName", call.data().find("drugProviders", "dpId", m.get("dpId")).get("dpName"));
        res.put("provider", call.data().find("drugProviders", "dpId", m.get("dpId")));
        res.put("drugStores", call.data().where("drugStores", "dpId", m.get("dpId")));
        return res;
    }

    /** [drug total, insured part]: price x amount of each drug, and its share paid by insurance. */
    private static BigDecimal[] fees(Call call, JSONObject m) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal heal = BigDecimal.ZERO;
        for (Object id : m.getJSONArray("pscriptIds")) {
            for (Object o : call.data().find("pscripts", "pscriptId", id).getJSONArray("dtls")) {
                JSONObject d = (JSONObject) o;
                total = total.add(lineFee(d));
                heal = heal.add(lineFee(d).multiply(d.getBigDecimal("healRate")));
            }
        }
        return new BigDecimal[]{total.setScale(2, RoundingMode.HALF_UP), heal.setScale(2, RoundingMode.HALF_UP)};
    }

    private static BigDecimal lineFee(JSONObject d) {
        return new BigDecimal(d.getString("price")).multiply(BigDecimal.valueOf(d.getIntValue("amount")));
    }

    private static JSONObject rule(Call call, Long dpId, String province) {
        for (JSONObject r : call.data().where("deliveryRules", "dpId", dpId)) {
            if ("*".equals(r.getString("province")) || r.getString("province").equals(province)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject delivery(JSONObject rule, Long uaId) {
        JSONObject d = new JSONObject();
        d.put("deliveryId", rule.getString("ruleId") + ":" + uaId);
        d.put("deliveryFee", rule.getString("deliveryFee"));
        d.put("delivery", rule.getString("delivery"));
        return d;
    }

    /** The match is for one of the user's patients. */
    private static boolean owns(Call call, JSONObject user, JSONObject m) {
        JSONObject patient = call.data().find("patients", "patId", m.get("patId"));
        return patient != null && user.getString("usId").equals(patient.getString("usId"));
    }

    private static boolean matchHas(Call call, String matchId, Long pscriptId) {
        JSONObject m = call.data().find("drugMatches", "matchId", matchId);
        return m != null && pscriptId != null && m.getJSONArray("pscriptIds").toJavaList(Long.class).contains(pscriptId);
    }

    /** As the app's CouponUtil: CASH takes the face amount, DISCOUNT amount x rate, FULLCASH all; at most the amount. */
    private static BigDecimal couponCost(BigDecimal amount, JSONObject c) {
        String type = c.getString("deductType");
        BigDecimal cost = "CASH".equalsIgnoreCase(type) ? c.getBigDecimal("faceAmount")
                : "DISCOUNT".equalsIgnoreCase(type) ? amount.multiply(c.getBigDecimal("discountRate"))
                : "FULLCASH".equalsIgnoreCase(type) ? amount : BigDecimal.ZERO;
        return cost.min(amount).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
