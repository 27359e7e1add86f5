// Stand-in for ALI's IPlugin: a mod's ALI plugin, called once on the server side and once on the client side.
package com.yanny.ali.api;

public interface IPlugin {
    default void registerServer(IServerRegistry registry) {
    }

    default void registerClient(IClientRegistry registry) {
    }
}
