/*
 * Serves word audio, all built on request from data.json's words and its study audio_version.
 * lastWordBlock checks the login and returns the URLs of the block and the version list. The
 * block, the version text and one path per word give the bytes themselves. wordBlock and mp3 run
 * again on every request, so a word's file inside the block is the same as what its own path
 * serves.
 */
package stubserver;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Word audio: each word's pronunciation file (the "audio" path of data.json), and the audio pack
 * the app downloads once (resource getLastWordBlock): a word block with every word's file, and the
 * version list of the resources in it. Both are built from data.json's words.
 */
public final class AudioApi {
    /** Resource types (ResourceType): British and American pronunciation of a word. */
    static final int TYPE_BRITISH = 1;
    static final int TYPE_AMERICAN = 2;

    private AudioApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/resource/v1.0.0/getLastWordBlock", r -> lastWordBlock(s, r));
        server.register(blockPath(s), r -> new StubServer.Raw("application/octet-stream", wordBlock(s)));
        server.register(versionPath(s), r -> new StubServer.Raw("text/plain; charset=utf-8",
                versionList(s).getBytes(StandardCharsets.UTF_8)));
        for (Content.Word word : words(s)) {
            server.register(word.audio, r -> new StubServer.Raw("audio/mpeg", mp3(word)));
        }
    }

    static List<Content.Word> words(Store store) {
        List<Content.Word> words = new ArrayList<>();
        for (JsonElement element : store.data.root.getAsJsonArray("words")) {
            words.add(store.content.wordById(element.getAsJsonObject().get("id").getAsString()));
        }
        return words;
    }

    /** Seconds: when the audio content was made (data.json study.audio_version). */
    static long version(Store store) {
        return StudyApi.settings(store).get("audio_version").getAsLong();
    }

    static String blockPath(Store store) {
        return "/resource/wordblock/" + version(store) + ".wordblock";
    }

    static String versionPath(Store store) {
        return "/resource/version/" + version(store) + ".txt";
    }

    /** Where the newest word block and its version list are (HRResourceFileUrls). */
    static Object lastWordBlock(Store store, StubServer.Request request) throws StubServer.ApiException {
        AccountApi.requireLogin(store, request);
        Map<String, Object> data = new HashMap<>();
        data.put("word_block_url", store.baseUrl + blockPath(store));
        data.put("last_txt_url", store.baseUrl + versionPath(store));
        return StubServer.data(data);
    }

    /** One line a resource: id, type, version in seconds, tab-separated (VersionFile). */
    static String versionList(Store store) {
        StringBuilder sb = new StringBuilder();
        for (Content.Word word : words(store)) {
            for (int type : new int[] {TYPE_BRITISH, TYPE_AMERICAN}) {
                sb.append(word.id).append('\t').append(type).append('\t').append(version(store)).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * The word block (BlockFile, WordBlockInitializer): a 36-byte header (bytes 1 and 3 set, the
     * version in milliseconds at 4, the data area's length at 12, the index area's at 16, the MD5
     * of what follows at 20), the data area (each file as its 4-byte length and its bytes), and
     * the index area (9 bytes an entry: resource id, type, offset of the file's length in the
     * block). Numbers are big-endian. Both pronunciations of a word point at its one file.
     */
    static byte[] wordBlock(Store store) {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(data);
            ByteArrayOutputStream index = new ByteArrayOutputStream();
            DataOutputStream indexOut = new DataOutputStream(index);
            for (Content.Word word : words(store)) {
                int offset = 36 + data.size();
                byte[] file = mp3(word);
                dataOut.writeInt(file.length);
                dataOut.write(file);
                for (int type : new int[] {TYPE_BRITISH, TYPE_AMERICAN}) {
                    indexOut.writeInt(Integer.parseInt(word.id));
                    indexOut.writeByte(type);
                    indexOut.writeInt(offset);
                }
            }
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(block);
            out.writeByte(0);
            out.writeByte(1);
            out.writeByte(0);
            out.writeByte(1);
            out.writeLong(version(store) * 1000);
            out.writeInt(data.size());
            out.writeInt(index.size());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.toByteArray());
            md5.update(index.toByteArray());
            out.write(md5.digest());
            data.writeTo(out);
            index.writeTo(out);
            return block.toByteArray();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A word's pronunciation: silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz), more for
     * longer words, then an ID3v1 tag titled with the word.
     */
    static byte[] mp3(Content.Word word) {
        byte[] bytes = SentenceApi.silentFrames(8 + 2 * word.english.length(), 128);
        int tag = bytes.length - 128;
        System.arraycopy("TAG".getBytes(StandardCharsets.US_ASCII), 0, bytes, tag, 3);
        byte[] title = word.english.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(title, 0, bytes, tag + 3, Math.min(30, title.length));
        bytes[tag + 127] = (byte) 0xFF;
        return bytes;
    }
}
