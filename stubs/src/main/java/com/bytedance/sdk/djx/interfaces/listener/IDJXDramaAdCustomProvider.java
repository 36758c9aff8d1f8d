package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.IDJXCustomView;

import java.util.List;

/** Stand-in for the short-drama SDK (DJX): the host's draw-ad pages and the episodes they follow. */
public interface IDJXDramaAdCustomProvider {
    IDJXCustomView getDetailAdDrawView();

    List getDetailDrawAdPositions();
}
