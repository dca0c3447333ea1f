/*
 * Names two signature-algorithm options, None and PKI, usable only inside this package.
 */
package net.obrevan.ekyc.ResponseUtils;

enum E_SignatureAlg
{
    None,
    PKI;
}
