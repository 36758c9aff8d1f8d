package stubs.chuangye;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): project/asr, the speech recognition of
 * app.voice.VoiceRecorder (reply {success, data{text}, message}). Recognition can't be had: the
 * text tells what was heard, the length of the uploaded 16-bit WAV.
 */
public final class VoiceEndpoints implements ChuangyeServer.Endpoints {

    @Override
    public void register(ChuangyeServer s) {
        s.post("project/asr", r -> {
            byte[] wav = r.part("file");
            Map<String, Object> reply = new LinkedHashMap<>();
            if (wav == null || wav.length <= 44 || !"RIFF".equals(new String(wav, 0, 4, StandardCharsets.US_ASCII))) {
                reply.put("success", false);
                reply.put("message", "音频格式错误");
            } else {
                ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
                double seconds = (double) header.getInt(40) / header.getInt(28);
                reply.put("success", true);
                reply.put("data", Collections.singletonMap("text", String.format("语音 %.1f 秒", seconds)));
            }
            return ChuangyeServer.Raw.json(reply);
        });
    }
}
