// Stand-in for the Fly one-key login SDK (a sign-in service, not rebuilt): the token of a verify.
package cn.fly.verify.datatype

class VerifyResult(val token: String?)
