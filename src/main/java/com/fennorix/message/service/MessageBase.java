/*
 * Empty package-private class with no members or behavior.
 */
package com.fennorix.message.service;

class MessageBase {

}
