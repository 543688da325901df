// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): what a listener of a reply is.
package com.evmero.protocol.listener.base;

public interface IListener {
}
