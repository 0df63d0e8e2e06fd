/*
 * Stand-in server, login area: password login (token), the user's info, IM accounts, and the
 * GIF image code the server draws. Data: users in framework.json, doctors (with their IM accounts) in
 * chat.json, issued image codes in login.json.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class LoginApi {
    private static final Random RANDOM = new Random();

    private LoginApi() {
    }

    public static void register(StubServer s) {
        // The IM service knows every account the hospital created for its users and doctors.
        for (String table : new String[]{"users", "doctors"}) {
            for (Object o : s.data().table(table)) {
                JSONObject row = (JSONObject) o;
                if (row.getString("imAccount") != null) {
                    MultimediaIMForNimController.registerAccount(row.getString("imAccount"), row.getString("imToken"));
                }
            }
        }

        // The image code the app sends with a login is not checked here: any code is accepted.
        s.route("user/getPasswordAccessTokenRes", call -> {
            JSONObject user = call.data().find("users", "phoneNo", call.need("account"));
            if (user == null || !user.getString("password").equals(call.need("password"))) {
                throw new StubError("LOGIN_FAIL", "手机号或密码错误");
            }
            JSONObject token = new JSONObject();
            token.put("access_token", call.server.issueToken(user.getString("usId")));
            token.put("refresh_token", UUID.randomUUID().toString());
            return token;
        });

        s.route("user/getUserInfoRes", call -> {
            JSONObject user = call.requireUser();
            JSONObject info = new JSONObject();
            for (String key : new String[]{"usId", "phoneNo", "nickName", "headPhoto"}) {
                info.put(key, user.get(key));
            }
            return info;
        });

        // "P": the logged-in user's own account with its token, registered with the IM service as it is handed
        // out, so a user added after start can log in too; "D": a doctor's account, without token.
        s.route("userIM/getUserIMAccountRes", call -> {
            JSONObject row = "D".equals(call.need("userType"))
                    ? call.data().find("doctors", "docId", call.need("docId")) : call.requireUser();
            if (row == null || row.getString("imAccount") == null) {
                throw new StubError("NO_IM_ACCOUNT", "未开通IM账号");
            }
            JSONObject account = new JSONObject();
            account.put("accid", row.getString("imAccount"));
            if (!"D".equals(call.params.getString("userType"))) {
                account.put("token", row.getString("imToken"));
                MultimediaIMForNimController.registerAccount(row.getString("imAccount"), row.getString("imToken"));
            }
            return account;
        });

        s.route("userCenter/getGifImageCodeRes", call -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(RANDOM.nextInt(10));
            }
            JSONObject issued = new JSONObject();
            issued.put("type", call.need("type"));
            issued.put("phone", call.params.getString("phone"));
            issued.put("code", code.toString());
            issued.put("time", System.currentTimeMillis());
            call.data().table("imageCodes").add(issued);
            JSONObject res = new JSONObject();
            res.put("img", Base64.getEncoder().encodeToString(drawGif(code.toString(), call.params.getIntValue("height"))));
            return res;
        });
    }

    /** The code drawn as a small GIF, height px high (30 when not given). */
    static byte[] drawGif(String code, int height) {
        int h = height > 0 ? height : 30;
        BufferedImage img = new BufferedImage(h * 3, h, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, h * 3, h);
        g.setColor(new Color(0x1E, 0x5A, 0xC8));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, h * 3 / 4));
        g.drawString(code, h / 4, h * 4 / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "gif", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
