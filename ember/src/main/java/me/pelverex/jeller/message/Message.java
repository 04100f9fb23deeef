/*
 * Contract for a prepared message; send delivers it to the recipients the implementation holds.
 */
package me.pelverex.jeller.message;

public interface Message {

    void send();

}
