package stubs.chuangye;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server side (see ChuangyeServer): the game list, game/* (games are added as
 * net.model.Game.Item field maps when they are published).
 */
public final class GameEndpoints implements ChuangyeServer.Endpoints {
    public final List<Object> games = new ArrayList<>();

    @Override
    public void register(ChuangyeServer s) {
        s.get("game/list", r -> Collections.singletonMap("items", games));
    }
}
