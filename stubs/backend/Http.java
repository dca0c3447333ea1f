// Stand-in for the app's HTTP servers: the file server of mini-apps and images
// (GET /files/daldeNix/{name}/{app|web}/{urlToken or version}/..., GET /images/...), the property API
// (GET /api/property/{name}, GET /api/propertyValue/{propertyName}/{serviceId}, PUT /api/propertyValue/{propertyName}
// to keep a new value), the eKYC
// provider's REST API (POST /api/Inquiry/... and /api/Authorization/..., answered by Ekyc), a mini-app
// developer's own backend (any method on /lab/echo) and the map tile server (GET
// /comapi.svc/tile/parsimap/{x}/{y}/{zoom}/{key}: a plain tile, one colour with its edge). Files come from
// stubs/backend/files; a folder gives its index.html.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Http implements HttpHandler {

    record Reply(int status, JsonElement body) {}

    private static final Map<String, String> TYPES = Map.of(
            "xml", "application/xml; charset=utf-8", "png", "image/png", "jpg", "image/jpeg", "js", "text/javascript; charset=utf-8",
            "json", "application/json; charset=utf-8", "html", "text/html; charset=utf-8", "ttf", "font/ttf", "css", "text/css; charset=utf-8");

    private final Store store;
    private final Ekyc ekyc;
    private final Path files;

    Http(Store store, Ekyc ekyc, Path files) {
        this.store = store;
        this.ekyc = ekyc;
        this.files = files.toAbsolutePath().normalize();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            // the app joins base URLs and paths with a slash on both sides
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String method = exchange.getRequestMethod();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (method.equals("POST") && (path.startsWith("/api/Inquiry/") || path.startsWith("/api/Authorization/"))) {
                JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                Reply reply;
                synchronized (store) {
                    reply = path.startsWith("/api/Inquiry/") ? ekyc.inquiry(path.substring("/api/Inquiry/".length()), body, authorization == null ? "" : authorization)
                            : ekyc.authorization(path.substring("/api/Authorization/".length()), body);
                }
                json(exchange, reply);
            } else if (path.equals("/lab/echo")) {
                json(exchange, new Reply(200, echo(exchange, method)));
            } else if (method.equals("PUT") && path.startsWith("/api/propertyValue/")) {
                JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                Reply reply;
                synchronized (store) {
                    reply = addPropertyValue(path.substring("/api/propertyValue/".length()), body, store.userFor(authorization));
                }
                json(exchange, reply);
            } else if (!method.equals("GET")) {
                json(exchange, error(405, "method not allowed"));
            } else if (path.startsWith("/api/property/") || path.startsWith("/api/propertyValue/")) {
                Reply reply;
                synchronized (store) {
                    reply = property(path.substring(5).split("/"), store.userFor(authorization));
                }
                json(exchange, reply);
            } else if (path.startsWith("/files/daldeNix/")) {
                file(exchange, miniAppFile(path.split("/")));
            } else if (path.startsWith("/comapi.svc/tile/parsimap/")) {
                tile(exchange, path.substring("/comapi.svc/tile/parsimap/".length()).split("/"));
            } else if (path.startsWith("/images/")) {
                file(exchange, files.resolve(path.substring(1)));
            } else {
                json(exchange, error(404, "not found"));
            }
        } catch (JsonParseException | IllegalStateException e) {
            json(exchange, error(400, "body is not a JSON object"));
        } finally {
            exchange.close();
        }
    }

    /** ["property", name] or ["propertyValue", propertyName, serviceId]; both need the user's token. */
    private Reply property(String[] parts, String user) {
        if (user == null) {
            return error(401, "invalid or expired token");
        }
        Store.Property property = null;
        for (Store.Property p : store.seed.properties) {
            if (parts.length > 1 && p.name.equals(parts[1])) {
                property = p;
            }
        }
        if (property == null || (parts[0].equals("propertyValue") && parts.length < 3)) {
            return error(404, "property not found");
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", property.name);
        o.addProperty("title", property.title);
        if (parts[0].equals("property")) {
            JsonArray details = new JsonArray();
            for (Map<String, String> d : property.details) {
                JsonObject detail = new JsonObject();
                d.forEach(detail::addProperty);
                details.add(detail);
            }
            o.add("propertyDetailInformations", details);
            return new Reply(200, o);
        }
        String serviceId = parts[parts.length - 1];
        Store.OfferSeed service = store.offerByName(serviceId);
        Store.User owner = store.users.get(user);
        o.addProperty("serviceName", service != null ? service.title : serviceId);
        o.addProperty("ownerName", (owner.firstName + " " + owner.lastName).trim());
        o.addProperty("imageUrl", property.imageUrl);
        JsonArray values = new JsonArray();
        for (JsonObject value : property.values.getOrDefault(user, List.of())) {
            values.add(value.deepCopy());
        }
        o.add("userPropertyValue", values);
        return new Reply(200, o);
    }

    /**
     * Keeps {"title", "propertiesValue": {detail name: text}} among the user's values of the property and answers it;
     * each of the property's details must be given, not empty.
     */
    private Reply addPropertyValue(String name, JsonObject body, String user) {
        if (user == null) {
            return error(401, "invalid or expired token");
        }
        for (Store.Property p : store.seed.properties) {
            if (!p.name.equals(name)) {
                continue;
            }
            JsonObject given = body.getAsJsonObject("propertiesValue");
            JsonObject value = new JsonObject();
            for (Map<String, String> d : p.details) {
                JsonElement text = given == null ? null : given.get(d.get("name"));
                if (text == null || text.getAsString().isBlank()) {
                    return error(400, d.get("title") + " is empty");
                }
                value.addProperty(d.get("name"), text.getAsString());
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("title", body.has("title") ? body.get("title").getAsString() : "");
            saved.add("propertiesValue", value);
            p.values.computeIfAbsent(user, u -> new ArrayList<>()).add(saved);
            return new Reply(200, saved.deepCopy());
        }
        return error(404, "property not found");
    }

    /**
     * ["", "files", "daldeNix", name, type, urlToken or version, rest...] to the version's folder
     * files/daldeNix/{name}/{type}/{version}; a version with a url token is reached only by it.
     */
    private Path miniAppFile(String[] parts) {
        if (parts.length < 7) {
            return null;
        }
        Store.OfferSeed offer;
        synchronized (store) {
            offer = store.offerByName(parts[3]);
        }
        if (offer == null) {
            return null;
        }
        for (Store.Version v : offer.versions) {
            if (v.type.equals(parts[4]) && parts[5].equals(v.urlToken.isEmpty() ? v.version : v.urlToken)) {
                return files.resolve(Path.of("daldeNix", parts[3], v.type, v.version, String.join("/", List.of(parts).subList(6, parts.length))));
            }
        }
        return null;
    }

    /** [x, y, zoom, key]: a 256-pixel PNG tile of the map's plain colour, its edge darker; no such tile, 404. */
    private static void tile(HttpExchange exchange, String[] parts) throws IOException {
        int x, y, zoom;
        try {
            x = Integer.parseInt(parts[0]);
            y = Integer.parseInt(parts[1]);
            zoom = Integer.parseInt(parts[2]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            json(exchange, error(404, "not found"));
            return;
        }
        if (zoom < 0 || zoom > 18 || x < 0 || y < 0 || x >= 1 << zoom || y >= 1 << zoom) {
            json(exchange, error(404, "not found"));
            return;
        }
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2EFE9));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(0xC8C2B8));
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    private void file(HttpExchange exchange, Path file) throws IOException {
        if (file != null && Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        if (file == null || !file.normalize().startsWith(files) || !Files.isRegularFile(file)) {
            json(exchange, error(404, "not found"));
            return;
        }
        String name = file.getFileName().toString();
        String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
        exchange.getResponseHeaders().set("Content-Type", type);
        byte[] body = Files.readAllBytes(file);
        if (name.endsWith(".xml")) {   // a mini-app's markup names this server's files as {server}/files/...
            String server = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", server).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, body);
    }

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type: *([^\r\n]*)");

    /**
     * The request as it came: its method and either its body as text or, for a multipart form,
     * its fields and its files (name, type, size and text of each).
     */
    private static JsonObject echo(HttpExchange exchange, String method) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("method", method);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int boundary = type == null ? -1 : type.indexOf("boundary=");
        if (boundary < 0) {
            o.addProperty("body", new String(body, StandardCharsets.UTF_8));
            return o;
        }
        JsonObject fields = new JsonObject();
        JsonObject files = new JsonObject();
        // ISO-8859-1 keeps each byte as one char, so a part's content turns back into its bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + type.substring(boundary + 9)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            // the part ends with the line break before the next boundary
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (!fileName.find()) {
                fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                continue;
            }
            JsonObject file = new JsonObject();
            Matcher partType = PART_TYPE.matcher(headers);
            file.addProperty("name", fileName.group(1));
            file.addProperty("type", partType.find() ? partType.group(1) : "");
            file.addProperty("size", content.length);
            file.addProperty("text", new String(content, StandardCharsets.UTF_8));
            files.add(name.group(1), file);
        }
        o.add("fields", fields);
        o.add("files", files);
        return o;
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    private static void json(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, reply.status(), reply.body().toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
