// Part of the SDK server stand-in (see SdkServer): the pages, images and files it serves.
package sdkserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import sdkserver.SdkServer.Page;
import sdkserver.SdkServer.Req;

/**
 * The H5 game page's stand-in, agreement, notice and menu pages, pay pages with their QR code,
 * icons and the update download. Anything else is refused like an unknown interface.
 */
final class Pages {
    private Pages() {
    }

    static Object page(Req r) {
        String path = r.path;
        if (r.host.equals("ip.sdk.example") || r.host.equals("ipv6.sdk.example")) {
            // the caller's address, as this server sees it (an IPv4 address: no IPv6 here)
            return Page.text(r.host.startsWith("ipv6") == r.remote.contains(":") ? r.remote : "");
        }
        if (path.equals("/login/login")) {
            return Page.html("游戏", "<p>H5 游戏页面（服务器替身）。</p>");
        }
        if (path.startsWith("/agreement/")) {
            return Page.html(path.contains("user") ? "用户服务协议" : "隐私政策", "<p>本协议说明游戏服务的使用规则，以及我们如何收集、使用和保护你的个人信息。</p>");
        }
        if (path.matches("/notice/\\d+\\.html")) {
            int i = Api.parseInt(path.replaceAll("\\D", ""), 1) - 1;
            String[] notice = Api.NOTICES[Math.min(Math.max(i, 0), Api.NOTICES.length - 1)];
            String greeting = r.p("uname").isEmpty() ? "" : "<p>欢迎回来，" + r.p("uname") + "！</p>";
            return Page.html(notice[1], greeting + "<p>" + notice[2] + "</p>");
        }
        if (path.equals("/pay/page.html")) {
            Store.Order order = SdkServer.STORE.orders.get(r.p("order"));
            return Page.html("支付", order == null ? "<p>订单不存在</p>"
                    : "<p>订单 " + order.orderId + "：" + order.productName + " ￥" + order.money + "</p><p>支付服务替身：订单不会被支付。</p>");
        }
        if (path.equals("/pay/qr.png")) {
            return png(qr(Api.PAY_SITE + "/pay/page.html?order=" + r.p("order")));
        }
        if (path.startsWith("/icon/")) {
            BufferedImage icon = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    icon.setRGB(x, y, rgb);
                }
            }
            return png(icon);
        }
        if (path.equals("/download/game.apk")) {
            // an empty zip: the update download works, the file installs nothing
            byte[] emptyZip = new byte[22];
            emptyZip[0] = 'P';
            emptyZip[1] = 'K';
            emptyZip[2] = 5;
            emptyZip[3] = 6;
            return new Page("application/vnd.android.package-archive", emptyZip);
        }
        if (path.startsWith("/page/") || path.startsWith("/club") || path.startsWith("/wap") || path.startsWith("/api/hdlogin/")) {
            return Page.html("游戏中心", "<p>" + path + " 页面（服务器替身）。</p>");
        }
        Map<String, Object> refusal = Api.fail(Api.E_NOT_FOUND, "接口不存在：" + path);
        refusal.put("ret", 0);
        refusal.put("msg", "接口不存在：" + path);
        return refusal;
    }

    /** Writes a QR code of this text to a PNG file. */
    static void writeQr(String text, Path file) throws IOException {
        ImageIO.write(qr(text), "png", file.toFile());
    }

    private static BufferedImage qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return image;
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Page png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Page("image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
