// Stand-in for the mini-app engine (ir.zennovik.engine.intr.InteractionService), which runs each
// mini-app's server side. A command with an empty key, or with one of the offer's versions as its
// key, opens the mini-app: the answer is that version's markup (the newest when the key is empty).
// Any other key (a page's command/KEY or update/KEY) is answered from the mini-app's own server
// part, the file engine/KEY.json of its newest version, with each {{name}} replaced by the value
// of the input "name" that the request carried.
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.caller;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import ir.zennovik.engine.intr.InteractionRequest;
import ir.zennovik.engine.intr.InteractionResponse;
import ir.zennovik.engine.intr.InteractionServiceGrpc;
import ir.zennovik.engine.intr.InteractionType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class Engine extends InteractionServiceGrpc.InteractionServiceImplBase {
    private final Store store;
    private final Path files;

    Engine(Store store, Path files) {
        this.store = store;
        this.files = files.toAbsolutePath().normalize();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void interaction(InteractionRequest request, StreamObserver observer) {
        answer(store, observer, () -> {
            caller();
            Store.OfferSeed offer = store.offerByName(request.getMiniAppName());
            if (offer == null || offer.versions.isEmpty()) {
                throw Status.NOT_FOUND.withDescription("no mini-app " + request.getMiniAppName()).asRuntimeException();
            }
            String key = request.getRequestKey();
            Store.Version version = offer.versions.get(offer.versions.size() - 1);
            String data;
            if (key.isEmpty()) {
                data = read(folder(offer, version).resolve("index.xml"));
            } else if (offer.versions.stream().anyMatch(v -> v.version.equals(key))) {
                data = read(folder(offer, offer.versions.stream().filter(v -> v.version.equals(key)).findFirst().get()).resolve("index.xml"));
            } else {
                Path reply = folder(offer, version).resolve("engine").resolve(key + ".json").normalize();
                if (!reply.startsWith(files) || !Files.isRegularFile(reply)) {
                    throw Status.NOT_FOUND.withDescription("no request " + key + " in " + offer.miniAppName).asRuntimeException();
                }
                data = fill(read(reply), inputs(request.getData()));
            }
            return InteractionResponse.newBuilder().setType(InteractionType.VIEW).setTrackCode(request.getTrackCode()).setData(data).build();
        });
    }

    private Path folder(Store.OfferSeed offer, Store.Version version) {
        return files.resolve(Path.of("daldeNix", offer.miniAppName, version.type, version.version));
    }

    /** A command's data is {"inputs": {...}, "command": KEY}; an update's is the inputs alone. */
    private static JsonObject inputs(String data) {
        if (data.isEmpty()) {
            return new JsonObject();
        }
        JsonObject json = JsonParser.parseString(data).getAsJsonObject();
        return json.has("inputs") && json.get("inputs").isJsonObject() ? json.getAsJsonObject("inputs") : json;
    }

    private static String fill(String template, JsonObject inputs) {
        for (Map.Entry<String, JsonElement> input : inputs.entrySet()) {
            String value = input.getValue().isJsonPrimitive() ? input.getValue().getAsString() : input.getValue().toString();
            // the value goes into a JSON string
            template = template.replace("{{" + input.getKey() + "}}", jsonText(value));
        }
        return template;
    }

    private static String jsonText(String value) {
        String quoted = new JsonPrimitive(value).toString();
        return quoted.substring(1, quoted.length() - 1);
    }

    private static String read(Path file) {
        try {
            return Files.readString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw Status.NOT_FOUND.withDescription(e.toString()).asRuntimeException();
        }
    }
}
