/*
 * Builds the chat function menu from a JSON array stored as a raw resource. Each call reads and
 * parses the whole resource, then keeps only the entries whose code was requested, in the order of
 * the requested codes. The class holds no state between calls, so the shared instance can be used
 * by any caller.
 */
package com.wellebex.onlinetreatment.a1.config;

import com.alibaba.fastjson.JSON;
import com.wellebex.core.app.Ioc;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天功能菜单配置：从 raw 配置中按菜单编码取出菜单
 */
public class OnlinetreatChatMenuConfig {
    private static final OnlinetreatChatMenuConfig INSTANCE = new OnlinetreatChatMenuConfig();

    public static OnlinetreatChatMenuConfig getInstance() {
        return INSTANCE;
    }

    /**
     * @param menuCodes 菜单编码，按此顺序返回
     * @param rawRes    菜单配置（JSON 数组：code、funId、funName、newFlag）
     */
    public List<ChatFunctionRes> getChatMenuList(String[] menuCodes, int rawRes) {
        List<ChatFunctionRes> all;
        // On a read failure the error is logged and the result is an empty menu rather than an
        // exception.
        try (InputStream in = Ioc.getIoc().getApplication().getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            all = JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8), ChatFunctionRes.class);
        } catch (IOException e) {
            Ioc.getIoc().getLogger().e(e);
            all = new ArrayList<>();
        }
        List<ChatFunctionRes> menus = new ArrayList<>();
        // The outer loop over the requested codes fixes the output order: codes {B, A} against
        // config [A, B] give [B, A]. A code with no entry is skipped, and every entry sharing a
        // code is added.
        for (String code : menuCodes) {
            for (ChatFunctionRes res : all) {
                if (res.getCode().equals(code)) {
                    menus.add(res);
                }
            }
        }
        return menus;
    }
}
