/*
 * Lists online players other than the given one, either across the whole platform or only on that
 * player's server.
 */
package com.elvador.velochat;

import java.util.List;

public abstract class AbstractPlayerHelper {
    public abstract List<AbstractCommonPlayer> getAllOtherPlayers(AbstractCommonPlayer player);
    public abstract List<AbstractCommonPlayer> getAllOtherPlayersInSameServer(AbstractCommonPlayer player);
}
