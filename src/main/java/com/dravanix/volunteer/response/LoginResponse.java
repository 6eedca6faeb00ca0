/*
 * Adds no fields, so it carries only what BaseResponse defines.
 */
package com.dravanix.volunteer.response;

public class LoginResponse extends BaseResponse {
}
