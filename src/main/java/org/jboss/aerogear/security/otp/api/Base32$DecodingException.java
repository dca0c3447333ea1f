/*
 * A checked exception that only passes its message to Exception's constructor.
 */
package org.jboss.aerogear.security.otp.api;

public class Base32$DecodingException extends Exception {

        public Base32$DecodingException(String message) {
            super(message);
        }
    }
