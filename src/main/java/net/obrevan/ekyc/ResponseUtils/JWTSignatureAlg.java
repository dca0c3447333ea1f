/*
 * Names two JWT signature options, None and HmacSha256Signature, visible only inside this package.
 */
package net.obrevan.ekyc.ResponseUtils;

enum JWTSignatureAlg
{
    None,
    HmacSha256Signature;
}
