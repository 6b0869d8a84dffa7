// Stand-in for the Paper API (see README).
package io.papermc.paper.connection;

public interface PlayerCommonConnection {
}
