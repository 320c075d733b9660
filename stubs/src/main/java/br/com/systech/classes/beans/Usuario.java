/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Usuário (tabela USUARIO): id é o código, nome é o login, situacao é o campo ATIVO.
 */
@Getter
@Setter
public class Usuario {

    private int id;
    private String nome;
    private String situacao;
    private String senha;
    private PerfilUsuario perfilUsuario;

    public Usuario() {
    }

    public Usuario(int id) {
        this.id = id;
    }
}
