package com.calbedor.mainlib.common.view.face;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's smiley table: the face codes that the face board offers, in board
 * order, each mapped to its smiley index (see ResUtil.getSmileyDrawable).
 */
public class FaceBoardConfig {

    private static final String[] FACES = {
            "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[惊讶]", "[流泪]", "[生气]", "[酷]", "[得意]", "[疑问]",
            "[晕]", "[再见]", "[鼓掌]", "[点赞]", "[握手]", "[爱心]", "[玫瑰]", "[太阳]", "[月亮]", "[汽车]"
    };
    private static final Map<String, Integer> FACE_MAP;

    static {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < FACES.length; i++) {
            map.put(FACES[i], i);
        }
        FACE_MAP = Collections.unmodifiableMap(map);
    }

    public static Map<String, Integer> getFaceMap() {
        return FACE_MAP;
    }
}
