// Stand-in for the Fly one-key login SDK (a sign-in service, not rebuilt): a failed verify.
package cn.fly.verify.common.exception

class VerifyException(val code: Int, message: String?) : Exception(message)
