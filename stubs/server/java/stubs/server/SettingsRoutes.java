// Stand-in for the app server's paths of the profile settings (not the real server): the reports
// of a failed fingerprint check on the forgot-password screen, and the documents the settings page
// lists (user agreement, privacy policy, children's privacy guide) and the 我的 tab opens (使用说明,
// 帮助与反馈) as plain pages, as are the notification guide, the location and sync failure notes and
// the VIP page (a page only: nothing is bought).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class SettingsRoutes {
    private SettingsRoutes() {
    }

    public static void register(StandInServer server) {
        // kept in memory with the envelope's uid and the time it came
        server.route("applock/reportFingerprintFail", body -> {
            JsonObject report = new JsonObject();
            report.add("uid", body.get("uid"));
            report.addProperty("time", System.currentTimeMillis());
            JsonArray reports = server.state("fingerprintFails", JsonArray::new);
            synchronized (reports) {
                reports.add(report);
            }
            return null;
        });
        page(server, "agreement.html", "用户协议");
        page(server, "privacy.html", "隐私政策");
        page(server, "child_privacy.html", "儿童隐私保护指引");
        page(server, "instructions.html", "使用说明");
        page(server, "help.html", "帮助与反馈");
        page(server, "open_notification_guide/index.html", "开启通知指引");
        page(server, "location-fail.html", "定位失败原因");
        page(server, "sync-fail.html", "同步失败说明");
        page(server, "vip/index.html", "VIP会员");
    }

    private static void page(StandInServer server, String name, String title) {
        server.rawRoute("web/" + name, body -> "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>（本地替身服务器的占位页面）</p></body></html>");
    }
}
