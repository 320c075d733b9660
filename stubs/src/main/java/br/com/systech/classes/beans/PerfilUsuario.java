/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Perfil de acesso (tabela PERFIL_USUARIO) com os rótulos das suas permissões.
 */
@Getter
@Setter
public class PerfilUsuario {

    private String nome;
    private List<String> permissoes = new ArrayList<>();

    public PerfilUsuario() {
    }
}
